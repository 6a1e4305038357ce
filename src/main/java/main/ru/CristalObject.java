/*
 * Animates one falling crystal sprite on the wallpaper canvas, with a phrase shown once it is
 * touched. The constructor and restart pick a random square size from 75 to 124 pixels, scale the
 * crystal and glint bitmaps to it and pick a phrase. Each onDraw call runs update to move the
 * crystal one step, draws it tilted about its centre, overlays the periodic glint and, when phrase
 * and touched are both set, draws the text. Motion and glint each keep their own frame counter,
 * step and schetBlesk, and both start at random values. restart reuses the same object for a new
 * fall from just above the top edge.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import java.util.Random;

public class CristalObject extends ObjectMain
{
	/**
	 * Chosen from 0 to 3 by setSize; update switches on it, and each of its four cases runs
	 * setMove_1.
	 */
	private int typeMove;
	/**
	 * Reset and rebuilt in each onDraw from positionX, positionY and rotateAngle, so only the
	 * latest angle affects the drawn crystal.
	 */
	Matrix rotate = new Matrix();
	/**
	 * Tilt in degrees set by setMove_1 for the current step, from -10 to 10: negative while the
	 * horizontal value is positive, positive while it is negative.
	 */
	int rotateAngle = 0;
	/**
	 * Glint image, scaled to 30 pixels less than the crystal on each side.
	 */
	private Bitmap blesk;
	/**
	 * Glint frame counter that onDrawBlesk cycles from 0 to 75.
	 */
	private int schetBlesk;
	
	/**
	 * setSize must run before either bitmap is scaled, because widthObject and heightObject are
	 * only set there; moveItem starts at the position the caller passes.
	 */
	public CristalObject(PaintWallpapper pm, int startX, int startY, Context c)
	{
		super(pm, startX, startY, c);
		
		arrayString = c.getResources().getStringArray(R.array.love_string);
		
		moveItem = new moveItem(startX, startY);
		
		setSize();

        bmp = BitmapFactory.decodeResource(c.getResources(),  R.drawable.frame_1);
        
        Random rnd = new Random( System.currentTimeMillis() );
        
        blesk = BitmapFactory.decodeResource(c.getResources(),  R.drawable.blesk_1);
    	// Example: a 100-pixel crystal gets a 70 by 70 glint, and the smallest size, 75, still
    	// leaves 45, so the scaled size stays positive.
    	blesk = Bitmap.createScaledBitmap(blesk, widthObject - 30, heightObject - 30, true);
        
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        
        stringFor = getString();
        
        mPaint = new Paint();
        
        resizePaint();
        
        sound = R.raw.sound_2;
        
        setBitmap();
        
		// Starting point from 0 to 47 within setMove_1's 48-step sway.
		step = rnd.nextInt( 48 );
		
		// Ranges from 0 to 99; values from 76 up fall to the reset branch of onDrawBlesk on the
		// first call and restart the cycle at 0.
		schetBlesk = rnd.nextInt( 100 );
		
		rotate.postRotate(step);
	}

	private void setSize()
	{
		Random rnd = new Random( System.currentTimeMillis() );
		
		// Side length from 75 to 124 pixels; the crystal is square, so width and height match.
		int rad = rnd.nextInt( 50 ) + 75;
		widthObject = rad;
		heightObject = rad;
		
		typeMove = rnd.nextInt( 4 );
	}
	
	private int getSize()
	{
		return widthObject;
	}
	
	/**
	 * update runs first, so the drawn position and tilt belong to this frame.
	 */
	@Override
	public void onDraw(Canvas canvas, int mod, int widthScreen, int heightScreen)
	{
		update();
		
		// rotate the crystal around its own centre
		rotate.reset();
        // The bitmap centre is moved to the origin, rotated, then moved to the centre of the box
        // at positionX, positionY; for a 100-pixel bitmap at (200, 300) the centre (50, 50) ends
        // at (250, 350).
        rotate.postTranslate(-bmp.getWidth()/2, -bmp.getHeight()/2);
        rotate.postRotate(rotateAngle);
        rotate.postTranslate(positionX + bmp.getWidth()/2, positionY + bmp.getHeight()/2);
        
        canvas.drawBitmap(bmp, rotate, null);

		onDrawBlesk(canvas);
		
		if ( (phrase == true) && (touched == true) )
		{
			
			// The text starts left of the crystal by intBitmap*10 + 50 and is clamped at the left
			// edge: positionX 200 with intBitmap 3 gives 120, while positionX 40 would go negative
			// and becomes 0.
			int tmpX = positionX - intBitmap * 10 - 50;
			
			if ( tmpX < 0 )
				tmpX = 0;
			
			// "LOL" marks a line break in the phrase
			if ( stringFor.indexOf("LOL") != -1 )
			{
				// Only the first marker splits the text; the part after it skips the marker's
				// three characters and is drawn one text size lower. The baseline sits three
				// quarters down the crystal, 75 pixels for a 100-pixel one.
				canvas.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX, positionY + heightObject/2 + heightObject/4, mPaint);
				canvas.drawText(stringFor.substring(stringFor.indexOf("LOL") + 3), tmpX, positionY + heightObject/2 + heightObject/4 + mPaint.getTextSize(), mPaint);
			}
			else
				canvas.drawText(stringFor, tmpX, positionY + heightObject/2 + heightObject/4, mPaint);

		}
	}
	
	/**
	 * A 76-frame cycle: the counter idles from 0 to 19, draws the glint at the upper-left third
	 * during 20 to 24, idles to 44, draws it at the upper-right third during 45 to 49, idles to
	 * 69, draws it low in the centre at 11/16 of the height during 70 to 74, and at 75 resets to 0
	 * without drawing. Each glint is centred on its point by subtracting half its own size, and
	 * the counter keeps its value while touched.
	 */
	public void onDrawBlesk(Canvas canvas)
	{
		// No glint is drawn while touched is true.
		if ( touched != true )
		{
			if ( schetBlesk < 20 )
			{
				schetBlesk++;
			}
			else if ( schetBlesk < 25 )
			{
				canvas.drawBitmap(blesk, positionX + bmp.getWidth()/3 - blesk.getWidth()/2, 
						positionY - blesk.getHeight()/2 + bmp.getHeight()/3, null);
				
				schetBlesk++;
			}
			else if ( schetBlesk < 45 )
			{
				schetBlesk++;
			}
			else if ( schetBlesk < 50 )
			{
				canvas.drawBitmap(blesk, positionX + bmp.getWidth()*2/3 - blesk.getWidth()/2, 
						positionY - blesk.getHeight()/2 + bmp.getHeight()/3, null);
				
				schetBlesk++;
			}
			else if ( schetBlesk < 70 )
			{
				schetBlesk++;
			}
			else if ( schetBlesk < 75 )
			{
				canvas.drawBitmap(blesk, positionX + bmp.getWidth()/2 - blesk.getWidth()/2, 
						positionY - blesk.getHeight()/2 + bmp.getHeight()*11/16, null);
				
				schetBlesk++;
			}
			else
			{
				schetBlesk = 0;
			}
		}
	}
	
	/**
	 * Fills the inherited id list with 25 entries in order: frame_2 to frame_5, hart_4 twenty
	 * times, then bubble_7. Clearing first keeps a repeated call from appending to an old list.
	 */
	private void setBitmap()
	{
        bitmap.clear();
        
        bitmap.add( R.drawable.frame_2 );
        bitmap.add( R.drawable.frame_3 );
        bitmap.add( R.drawable.frame_4 );
        bitmap.add( R.drawable.frame_5 );
        
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        bitmap.add( R.drawable.hart_4 );
        
        bitmap.add( R.drawable.bubble_7 );
	}
	
	/**
	 * Advances exactly one motion step per call, and onDraw calls it once per frame, so motion
	 * speed follows the frame rate.
	 */
	@Override
	public void update()
	{
		
		switch (typeMove)
		{
			case 0:
				setMove_1();
				break;
			case 1:
				setMove_1();
				break;
			case 2:
				setMove_1();
				break;
			case 3:
				setMove_1();
				break;
		}
	}
	
	/**
	 * The old bitmaps are recycled before being replaced, and setSize rerolls size and typeMove
	 * before anything is scaled. The crystal reappears at a random x and y = -50, above the top
	 * edge. rnd.nextInt throws if widthScreen is not positive, and step is not reset, so the sway
	 * continues from its current point.
	 */
	@Override
	public void restart()
	{
		Random rnd = new Random( System.currentTimeMillis() );	
		
		bmp.recycle();
		
		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.frame_1);
		
		setSize();
		
		moveItem.setMoveItem(rnd.nextInt( widthScreen ), -50);
		
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		
		resizePaint();
		
		stringFor = getString();
		
		schetBlesk = rnd.nextInt( 100 );
		
		blesk.recycle();
		
		blesk = BitmapFactory.decodeResource(c.getResources(),  R.drawable.blesk_1);
    	// getSize returns widthObject, which equals the height for this square crystal, so the
    	// glint matches the size just chosen by setSize.
    	blesk = Bitmap.createScaledBitmap(blesk, getSize() - 30, getSize() - 30, true);
	}
	
	/**
	 * speedY = widthObject/10 - 5 is the vertical value, 2 to 7 for sizes 75 to 124 (100 gives 5),
	 * so larger crystals fall faster. The horizontal values over the 48 steps sum to zero (5*10 +
	 * 2*3 + 1*3 - 1*3 - 2*3 - 5*10 - 2*3 - 1*3 + 1*3 + 2*3 = 0), so x swings one way, then the
	 * other, and returns. At step 48 the else branch only resets step, so one call in every 49
	 * leaves position and angle unchanged.
	 */
	private void setMove_1()
	{
		int speedY = widthObject/10 - 5;
		
		if ( step < 10 )
		{
			moveItem.setMove(5, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -10;
			
			step++;
		}
		else if ( step < 13 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -4;
			
			step++;
		}
		else if ( step < 16 )
		{
			moveItem.setMove(1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -2;
			
			step++;
		}
		else if ( step < 18 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 0;
			
			step++;
		}
		else if ( step < 21 )
		{
			moveItem.setMove(-1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 2;
			
			step++;
		}
		else if ( step < 24 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 4;
			
			step++;
		}
		else if ( step < 34 )
		{
			moveItem.setMove(-5, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 10;
			
			step++;
		}
		else if ( step < 37 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 4;
			
			step++;
		}
		else if ( step < 40 )
		{
			moveItem.setMove(-1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 2;
			
			step++;
		}
		else if ( step < 42 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = 0;
			
			step++;
		}
		else if ( step < 45 )
		{
			moveItem.setMove(1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -2;
			
			step++;
		}
		else if ( step < 48 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			rotateAngle = -4;
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
	
	private void setMove_2()
	{
		int speedY = widthObject/10 - 5;
		
		if ( step < 10 )
		{
			moveItem.setMove(-5, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 13 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 16 )
		{
			moveItem.setMove(-1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 18 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 21 )
		{
			moveItem.setMove(1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 24 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 34 )
		{
			moveItem.setMove(5, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 37 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 40 )
		{
			moveItem.setMove(1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 42 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 45 )
		{
			moveItem.setMove(-1, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 48 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
	
	private void setMove_3()
	{
		int speedY = widthObject/10 - 5;
		
		if ( step < 10 )
		{
			moveItem.setMove(7, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 13 )
		{
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 16 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 18 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 21 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 24 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 34 )
		{
			moveItem.setMove(-7, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 37 )
		{
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 40 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 42 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 45 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 48 )
		{
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
	
	private void setMove_4()
	{
		int speedY = widthObject/10 - 5;
		
		if ( step < 10 )
		{
			moveItem.setMove(-7, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 13 )
		{
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 16 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 18 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 21 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 24 )
		{
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 34 )
		{
			moveItem.setMove(7, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 37 )
		{
			moveItem.setMove(3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 40 )
		{
			moveItem.setMove(2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 42 )
		{
			moveItem.setMove(0, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 45 )
		{
			moveItem.setMove(-2, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 48 )
		{
			moveItem.setMove(-3, speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
}
