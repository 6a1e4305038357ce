/*
 * Animates a square jewel sprite on a canvas. The constructor picks one of eight sprite types at
 * random, sizes the sprite, and seeds the motion and sparkle counters. Each onDraw call first runs
 * update, which steps a 48-step sway table through moveItem. It then draws the sprite rotated
 * about its own centre, adds a timed sparkle unless touched is set, and draws the phrase text when
 * both phrase and touched are set. restart reloads and rescales both bitmaps for a new size, sets
 * moveItem to a random x with y of -50, refills the frame-id list, and rerolls the type for the
 * following restart.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public class HrestalObject extends ObjectMain
{
	
	
	/**
	 * Sprite type index from 0 to 7. It selects both the still bitmap and the four type-specific
	 * ids that setBitmap adds.
	 */
	private int hristal = 0;
	/**
	 * Sparkle frame counter read by onDrawBlesk. It is seeded from 0 to 99 so that objects do not
	 * flash in step.
	 */
	private int schetBlesk = 0;
	
	/**
	 * Value from 0 to 3 set by setSize. update calls setMove_1 for every one of these values.
	 */
	private int typeMove;
	/**
	 * One Matrix reused on every frame. onDraw resets it before building a new transform.
	 */
	Matrix rotate = new Matrix();
	/**
	 * Rotation in degrees, passed to Matrix.postRotate. setMove_1 sets it to the opposite sign of
	 * the horizontal step, for example -10 while moving by +5.
	 */
	int rotateAngle = 0;
	
	private Bitmap blesk;
	
	/**
	 * setSize must run before either createScaledBitmap call, because both read widthObject and
	 * heightObject.
	 */
	public HrestalObject(PaintWallpapper pm, int positionX, int positionY, Context c)
	{
		super(pm, positionX, positionY, c);
		
		arrayString = c.getResources().getStringArray(R.array.love_string);
		
		moveItem = new moveItem(positionX,positionY);
		
		setSize();
		
		Random rnd = new Random(System.currentTimeMillis());
		
		blesk = BitmapFactory.decodeResource(c.getResources(), R.drawable.blesk_1);
		// The sparkle is scaled 30 px smaller than the sprite on each side, so a 100 px sprite
		// gets a 70×70 sparkle.
		blesk = Bitmap.createScaledBitmap(blesk, widthObject-30, heightObject-30, true);
		
		// nextInt(80) gives 0 to 79, and dividing by 10 maps each block of ten values to one type
		// from 0 to 7 with equal odds. For example, 57 becomes 5, which selects diamond_1.
		hristal = rnd.nextInt(80)/10;
		switch(hristal){
			case 0: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.frame_h_1);		
				break;
			case 1: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.frame_hg_1);		
			 	break;
			case 2: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.frame_hb_1);		
			 	break;
			case 3: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.frame_hy_1);
			 	break;
			case 4: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.frame_f_1);
				break;
			case 5: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.diamond_1);
				break;
			case 6: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.diamond_2_1);
				break;
			case 7: bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.diamond_1_1);
				break;
		}
		// The decoded resource is replaced by a copy scaled to the square size from setSize.
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		
		stringFor = getString();
		
		resizePaint();
		mPaint.setColor(getColor());
		sound = R.raw.sound;
		
		// setBitmap reads hristal, so it is called only after the type has been chosen.
		setBitmap();
		
		schetBlesk = rnd.nextInt(100);
		
		// Starting step anywhere from 0 to 47 places each object at a different phase of the
		// setMove_1 table.
		step = rnd.nextInt(48);
	}
	
	private void setSize(){
		
		Random rnd = new Random(System.currentTimeMillis());
		// Side length from 75 to 124 px. widthObject and heightObject are set equal, so the sprite
		// is always square.
		int rad = rnd.nextInt(50)+75;
		widthObject = rad;
		heightObject = rad;
		typeMove = rnd.nextInt(4);
	}
	@Override
	public void onDraw(Canvas c, int mod, int widScr, int heiSrc) {
		update();
		
		// The transform moves the bitmap centre to the origin, rotates it there, then moves it so
		// its unrotated top-left lands at positionX, positionY. The sprite therefore rocks about
		// its own centre.
		rotate.reset();
		rotate.postTranslate(-bmp.getWidth()/2, -bmp.getHeight()/2);
		rotate.postRotate(rotateAngle);
		rotate.postTranslate(positionX+bmp.getWidth()/2, positionY+bmp.getHeight()/2);
		c.drawBitmap(bmp, rotate, null);
		
		onDrawBlesk(c);
		
		if(phrase && touched){	
			
			// Text starts 50 px plus intBitmap*10 to the left of the sprite and is clamped at 0.
			// For example, positionX 100 and intBitmap 3 give 20, while positionX 40 gives 0.
			int tmpX = positionX-(intBitmap*10)-50;
			if(tmpX < 0) tmpX = 0;
			
			// "LOL" in the phrase marks where the text wraps onto a second line
			if(stringFor.indexOf("LOL")!=-1) {
				// Baseline sits three quarters of the way down the sprite, so 75 px below
				// positionY for a 100 px sprite.
				c.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX, positionY+heightObject/2+heightObject/4, mPaint);
				// Adding 3 skips the marker itself. The second line is dropped by one text size
				// below the first.
				c.drawText(stringFor.substring(stringFor.indexOf("LOL")+3), tmpX, positionY+heightObject/2+heightObject/4+mPaint.getTextSize(), mPaint);
			}else{
				c.drawText(stringFor, tmpX, positionY+heightObject/2+heightObject/4, mPaint);
			}
		}
	}
	
	/**
	 * The sparkle is skipped entirely while touched is set. Otherwise the counter runs through a
	 * 75-frame cycle with three 5-frame flashes at different points on the sprite, separated by
	 * 20-frame pauses. The frame reaching 75 draws nothing and resets to 0.
	 */
	public void onDrawBlesk(Canvas c){
		// Starting values from 76 to 99 fall straight to the reset branch on the first call, so
		// those objects begin a fresh cycle one frame later.
		if(!touched){
			if(schetBlesk < 20){
				schetBlesk++;
			}else if(schetBlesk < 25){
				// Each flash subtracts half the sparkle size so the sparkle is centred on its
				// point. This first point is one third across and one third down the sprite.
				c.drawBitmap(blesk, positionX+(bmp.getWidth()/3)-(blesk.getWidth()/2), positionY-(blesk.getHeight()/2)+(bmp.getHeight()/3), null);
				schetBlesk++;
			}else if(schetBlesk < 45){
				schetBlesk++;
			}else if(schetBlesk < 50){
				c.drawBitmap(blesk, positionX+(bmp.getWidth()*2/3)-(blesk.getWidth()/2), positionY-(blesk.getHeight()/2)+(bmp.getHeight()/3), null);
				schetBlesk++;
			}else if(schetBlesk < 70){
				schetBlesk++;
			}else if(schetBlesk < 75){
				// Third point is horizontally centred and 11/16 of the way down the sprite.
				c.drawBitmap(blesk, positionX+(bmp.getWidth()/2)-(blesk.getWidth()/2), positionY-(blesk.getHeight()/2)+(bmp.getHeight()*11/16), null);
				schetBlesk++;
			}else{
				schetBlesk = 0;
			}
		}
	}
	
	private void setBitmap(){
		// Clears the inherited id list first so a restart does not append to the previous frames.
		bitmap.clear();
		switch(hristal){
			case 0: 
				bitmap.add(R.drawable.frame_h_2);
				bitmap.add(R.drawable.frame_h_3);
				bitmap.add(R.drawable.frame_h_4);
				bitmap.add(R.drawable.frame_h_5);
				break;
			case 1:  
				bitmap.add(R.drawable.frame_hg_2);
				bitmap.add(R.drawable.frame_hg_3);
				bitmap.add(R.drawable.frame_hg_4);
				bitmap.add(R.drawable.frame_hg_5);
				break;
			case 2:  
				bitmap.add(R.drawable.frame_hb_2);
				bitmap.add(R.drawable.frame_hb_3);
				bitmap.add(R.drawable.frame_hb_4);
				bitmap.add(R.drawable.frame_hb_5);
				break;
			case 3:  
				bitmap.add(R.drawable.frame_hy_2);
				bitmap.add(R.drawable.frame_hy_3);
				bitmap.add(R.drawable.frame_hy_4);
				bitmap.add(R.drawable.frame_hy_5);
				break;
			case 4:
				bitmap.add(R.drawable.frame_f_2);
				bitmap.add(R.drawable.frame_f_3);
				bitmap.add(R.drawable.frame_f_4);
				bitmap.add(R.drawable.frame_f_5);
				break;
			case 5:
				bitmap.add(R.drawable.diamond_2);
				bitmap.add(R.drawable.diamond_3);
				bitmap.add(R.drawable.diamond_4);
				bitmap.add(R.drawable.diamond_5);
				break;
			case 6:
				bitmap.add(R.drawable.diamond_2_2);
				bitmap.add(R.drawable.diamond_2_3);
				bitmap.add(R.drawable.diamond_2_4);
				bitmap.add(R.drawable.diamond_2_5);
				break;
			case 7:
				bitmap.add(R.drawable.diamond_1_2);
				bitmap.add(R.drawable.diamond_1_3);
				bitmap.add(R.drawable.diamond_1_4);
				bitmap.add(R.drawable.diamond_1_5);
				break;
		}
	// After the four type-specific ids come twenty identical hart_4 entries and then bubble_7,
	// giving 25 ids for every type.
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.hart_4);
	bitmap.add(R.drawable.bubble_7);
	}
	@Override
	public void update() {
		
		// All four typeMove values call setMove_1, so every object uses the same sway pattern
		// whatever setSize picked.
		switch(typeMove){
			case 0: setMove_1(); break;
			case 1: setMove_1(); break;
			case 2: setMove_1(); break;
			case 3: setMove_1(); break;
			default: break;
		}
	}
	
	@Override
	public void restart() {
		Random rnd = new Random(System.currentTimeMillis());
		int ball;
		// The old bitmap is recycled before the reference is replaced, because bmp is about to
		// point at a new decode.
		bmp.recycle();
		ball = 0;
		// Uses the type chosen at the end of the previous restart, or in the constructor on the
		// first restart.
		switch(hristal){
			case 0: ball = R.drawable.frame_h_1; break;	
			case 1: ball = R.drawable.frame_hg_1; break;	
			case 2: ball = R.drawable.frame_hb_1; break;	
			case 3: ball = R.drawable.frame_hy_1; break;
			case 4: ball = R.drawable.frame_f_1; break;
			case 5: ball = R.drawable.diamond_1; break;
			case 6: ball = R.drawable.diamond_2_1; break;
			case 7: ball = R.drawable.diamond_1_1; break;
		}
		bmp = BitmapFactory.decodeResource(c.getResources(), ball);
		
		setSize();
		// Places the object at a random x from 0 to widthScreen-1 with y of -50. widthScreen must
		// be positive, or nextInt throws.
		moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);
		
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		
		resizePaint();
		stringFor = getString();
		
		blesk.recycle();
		blesk = BitmapFactory.decodeResource(c.getResources(), R.drawable.blesk_1);
		blesk = Bitmap.createScaledBitmap(blesk, getSize()-30, getSize(), true);
		
		schetBlesk = rnd.nextInt(100);
		
		// The pop frames follow the type shown now.
		setBitmap();
		// The newly rolled type is not shown until the next restart decodes its bitmap and frames.
		hristal = rnd.nextInt(80)/10;
	}
	
	/**
	 * Width and height are always equal after setSize, so the width alone serves as the size.
	 */
	private int getSize(){
		return widthObject;
	}
	
	private void setMove_1(){
		// Vertical value grows with size: a 75 px object gets 75/10-5 = 2 and a 124 px object gets
		// 7.
		int speedY = widthObject/10-5;
		
		// Horizontal values across steps 0 to 47 sum to zero: 50+6+3 going right, 3+6+50 going
		// left, then 6+3 left and 3+6 right. The value at step 48 only resets step and makes no
		// setMove call.
		if(step < 10){
			moveItem.setMove(5, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -10;
			step++;
		}else if(step < 13){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -4;
			step++;
		}else if(step < 16){
			moveItem.setMove(1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -2;
			step++;
		}else if(step < 18){
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 0;
			step++;
		}else if(step < 21){
			moveItem.setMove(-1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 2;
			step++;
		}else if(step < 24){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 4;
			step++;
		}else if(step < 34){
			moveItem.setMove(-5, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 10;
			step++;
		}else if(step < 37){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 4;
			step++;
		}else if(step < 40){
			moveItem.setMove(-1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 2;
			step++;
		}else if(step < 42){
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 0;
			step++;
		}else if(step < 45){
			moveItem.setMove(1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -2;
			step++;
		}else if(step < 48){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -4;
			step++;
		}else {step = 0;}
	}
	
	/**
	 * A 120-step table whose horizontal values sum to zero (60+20-20-120-20+20+60). Its vertical
	 * value is one larger than setMove_1's for the same size.
	 */
	private void setMove_2(){
		int speedY = widthObject/10-4;
		
		if(step < 20){
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 30){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 40){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 80){
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 90){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 100){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 120){
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else {step = 0;}
	}
	
	/**
	 * A 120-step table with horizontal values summing to zero: 20+120+20 to the right against
	 * 20+60+60+20 to the left.
	 */
	private void setMove_3(){
		int speedY = widthObject/10-4;
		
		if(step < 10){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 50){
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 60){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 70){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 90){
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 110){
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 120){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else {step = 0;}
	}
	
	/**
	 * Mirror image of setMove_3, with every horizontal value negated, so it also sums to zero over
	 * 120 steps.
	 */
	private void setMove_4(){
		int speedY = widthObject/10-4;
		
		if(step < 10){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 50){
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 60){
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 70){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 90){
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 110){
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else if(step < 120){
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			step++;
		}else {step = 0;}
	}
}
