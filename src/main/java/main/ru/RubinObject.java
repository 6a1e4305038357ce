/*
 * Draws a square sprite of random size using one of four images, and moves it once per onDraw
 * call: down by a size-based speed while it sways left and right along one of four 121-call
 * patterns. onDraw calls update to move it, draws the bitmap, and draws a text line or two when
 * phrase and touched are both set. The constructor and restart both call setSize before scaling
 * the bitmap, so the size and the pattern are chosen first. The position is kept in a moveItem,
 * whose reads apply the step, and every pattern counts frames in the shared step field.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class RubinObject extends ObjectMain {
		/**
		 * Index 0 to 3 of the pattern that update runs; only setSize assigns it, so restart picks
		 * a new one.
		 */
		private int  typeMove;
		/**
		 * Picks a side of 50 to 99 px for both width and height, which keeps the sprite square,
		 * and picks a new pattern index from 0 to 3.
		 */
		private void setSize()
		{
			Random rnd=new  Random(System.currentTimeMillis());
			int rad=rnd.nextInt(50)+50;
			widthObject=rad;
			heightObject=rad;
			typeMove=rnd.nextInt(4);
		}
		/**
		 * Moves first and then draws, so each frame shows the new position. The text starts 10 px
		 * left for each unit of intBitmap and 50 px further, with 0 as the lowest x, and its
		 * baseline sits three quarters down the sprite: with positionX 120, intBitmap 3 and height
		 * 60, the text goes at x 40, y positionY+45.
		 */
		public  void onDraw(Canvas c,int mod,int widScr,int heiSrc){
				 update();
			     c.drawBitmap( bmp,  positionX,positionY, null);
			     if (phrase&&touched){
			     int tmpX=positionX-intBitmap*10-50;
			     if (tmpX<0)
			    	     tmpX=0;
			     // "LOL" marks a line break inside the phrase
			     if (stringFor.indexOf("LOL")!=-1)
			     {
			    	 c.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX, positionY+heightObject/2+heightObject/4, mPaint);
			    	 // Skips the three marker characters; only the first marker splits the text,
			    	 // and the second line sits one text size lower.
			    	 c.drawText(stringFor.substring(stringFor.indexOf("LOL")+3), tmpX, positionY+heightObject/2+heightObject/4+mPaint.getTextSize(), mPaint);
			     }
			     else
			     		c.drawText(stringFor, tmpX, positionY+heightObject/2+heightObject/4, mPaint);
			     }
}
		/**
		 * The string array is loaded before getString is called, and setSize must run before
		 * createScaledBitmap because the scale target is widthObject by heightObject.
		 */
		public RubinObject( PaintWallpapper pm,int positionX,int positionY ,Context   c) {
			super(pm,positionX,positionY,c);
			arrayString=c.getResources().getStringArray(R.array.love_string);
			moveItem=new moveItem(positionX, positionY);
			setSize();
			Random rnd=new  Random(System.currentTimeMillis());
			// Each of the four images has equal odds.
			switch (rnd.nextInt(4)){
	    	case 0:
	    		bmp=BitmapFactory.decodeResource(c.getResources(),R.drawable.rubin_1_1);
	    		break;
	    	case 1:
	    		bmp=BitmapFactory.decodeResource(c.getResources(),R.drawable.rubin_1_2);
	    		break;
	    	case 2:
	    		bmp=BitmapFactory.decodeResource(c.getResources(),R.drawable.rubin_1_3);
	    		break;
	    	case 3:
	    		bmp=BitmapFactory.decodeResource(c.getResources(),R.drawable.rubin_1_4);
	    		break;
	    	}
			
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
			stringFor=getString();
			this.sound=R.raw.sound_2;
			setBitmap();
		}

		/**
		 * Clearing first stops repeated calls from growing the list; it ends with 29 ids in this
		 * order: three rubin frames, 25 copies of hart_4, then bubble_7.
		 */
		private void setBitmap() {
			bitmap.clear();
			bitmap.add(R.drawable.rubin_2);
			bitmap.add(R.drawable.rubin_3);
			bitmap.add(R.drawable.rubin_4);
			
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
			bitmap.add(R.drawable.hart_4);
			bitmap.add(R.drawable.hart_4);
			bitmap.add(R.drawable.hart_4);
			bitmap.add(R.drawable.hart_4);
			bitmap.add(R.drawable.hart_4);
			
			bitmap.add(R.drawable.bubble_7);
		}
		/**
		 * typeMove is always 0 to 3, so exactly one pattern runs on each call.
		 */
		public void update(){
			switch  (typeMove){
			case 0:
				setMove_1 ();
				break;
			case 1:
				setMove_2 ();
				break;
			case 2:
				setMove_3 ();
				break;
			case 3:
				setMove_4 ();
				break;
			}
		}

		/**
		 * The old bitmap is recycled before the new one replaces it, and the size is picked again
		 * before scaling. step is not reset, so the new pattern carries on from the current frame
		 * count.
		 */
		public void restart() {
			Random rnd=new  Random(System.currentTimeMillis());
			 bmp.recycle();
			 int ball=0;
			switch (rnd.nextInt(4)){
			case 0:
				 ball=R.drawable.rubin_1_1;
				break;
			case 1:
				 ball=R.drawable.rubin_1_2;
				break;
			case 2:
				 ball=R.drawable.rubin_1_3;
				break;
			case 3:
				 ball=R.drawable.rubin_1_4;
				break;
			}
			bmp=BitmapFactory.decodeResource(c.getResources(),ball);
			setSize();
			// widthScreen must be positive or nextInt throws.
			// Starting at y = -50 keeps the object hidden above the top edge before it falls in.
			moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);
			 bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
			 resizePaint();
			 stringFor=getString();
		}

		/**
		 * speedY is width/10 - 4, so sizes 50 to 99 give 1 to 5 px down per call; a 73 px sprite
		 * moves 3 px. The horizontal steps over frames 0 to 119 sum to zero (-60 -20 +20 +120 +20
		 * -20 -60), so each sway ends where it began; on the call where step reaches 120 the
		 * sprite does not move and the count starts again.
		 */
		private void setMove_1 ()
		{
			int      speedY=widthObject/10-4;
			if ( step<20)
					 {
						moveItem.setMove(-3,speedY);
						// Each read applies the step just set, and that is what moves the sprite.
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			           }
			else if (step<30 )
					  {
						moveItem.setMove(-2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			           }
			else if (step<40 )
					  {
						moveItem.setMove(2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if ( step<80)
					 {
						moveItem.setMove(3,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<90 )
					  {
						moveItem.setMove(2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<100 )
					  {
						moveItem.setMove(-2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<120 )
					  {
						moveItem.setMove(-3,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else
				step=0;
		       }
		/**
		 * Mirror of setMove_1 with every horizontal step negated; its drift over a cycle is also
		 * zero.
		 */
		private void setMove_2 ()
		{
			int      speedY=widthObject/10-4;
			if ( step<20)
					 {
						moveItem.setMove(3,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			           }
			else if (step<30 )
					  {
						moveItem.setMove(2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			           }
			else if (step<40 )
					  {
						moveItem.setMove(-2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if ( step<80)
					 {
						moveItem.setMove(-3,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<90 )
					  {
						moveItem.setMove(-2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<100 )
					  {
						moveItem.setMove(2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<120 )
					  {
						moveItem.setMove(3,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else
				step=0;
		}
		/**
		 * Same 121-call cycle and speedY, but it sways right first: +20 +120 +20 -20 -60 -60 -20
		 * px, which again sums to zero.
		 */
		private void setMove_3 () {
			int speedY=widthObject/10-4;
			if (step<10)
			{
				moveItem.setMove(2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<50 )
			{
				moveItem.setMove(3, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<60 )
			{
				moveItem.setMove(2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<70 )
			{
				moveItem.setMove(-2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<90 )
			{
				moveItem.setMove(-3, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<110) {
				moveItem.setMove(-3, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<120) {
				moveItem.setMove(-2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else step=0;
			
		}
		/**
		 * Mirror of setMove_3, swaying left first.
		 */
		private void setMove_4 () {
			int speedY=widthObject/10-4;
			if (step<10)
			{
				moveItem.setMove(-2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<50 )
			{
				moveItem.setMove(-3, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<60 )
			{
				moveItem.setMove(-2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<70 )
			{
				moveItem.setMove(2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<90 )
			{
				moveItem.setMove(3, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<110) {
				moveItem.setMove(3, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else if (step<120) {
				moveItem.setMove(2, speedY);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				step++;
			}
			else step=0;

			
		}

}
