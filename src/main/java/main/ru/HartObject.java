/*
 * Animates one rising heart sprite, twice as tall as it is wide, with a phrase shown once it is
 * touched. setSize picks a width from 50 to 99 and one of four sway patterns. Each onDraw call
 * runs update, which moves the heart one step up and sideways through moveItem and copies the new
 * coordinates back, then draws the bitmap and, when phrase and touched are set, the text. restart
 * rerolls size and pattern and puts the heart back at the bottom edge.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.Random;

public class HartObject extends ObjectMain
{
	/**
	 * Sway pattern from 0 to 3 chosen by setSize; update maps 0 to 3 onto setMove_1 to setMove_4.
	 */
	int typeMove;
	
	/**
	 * Width 50 to 99 and height twice that, for example 70 by 140; the same call rerolls the sway
	 * pattern.
	 */
	private void setSize()
	{
		Random rnd = new Random( System.currentTimeMillis() );
		
		int rad = rnd.nextInt( 50 ) + 50;
		widthObject = rad;
		heightObject = rad * 2;
		
		typeMove = rnd.nextInt( 4 );
	}

	/**
	 * setSize runs before scaling because the bitmap is scaled to the size it picks; the heart
	 * starts at the position the caller passes.
	 */
	public HartObject(PaintWallpapper pm, int startX, int startY, Context c)
	{
		super(pm, startX, startY, c);
		
		arrayString = c.getResources().getStringArray(R.array.love_string_two);
		
		moveItem = new moveItem(startX, startY);
		
		setSize();

        bmp = BitmapFactory.decodeResource(c.getResources(),  R.drawable.hart);
        
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        
        stringFor = getString();
        
        mPaint = new Paint();
        
        resizePaint();
        
        sound = R.raw.chpok;
        
        setBitmap();
	}

	/**
	 * Draws the heart unrotated, with its top-left corner at positionX, positionY after update has
	 * moved it. The phrase's x is positionX - intBitmap*10 - 50, clamped at 0.
	 */
	public void onDraw(Canvas canvas)
	{
		
		update();
		
		canvas.drawBitmap(bmp, positionX, positionY, null);
		
		if ( (phrase == true) && (touched == true) )
		{
			
			int tmpX = positionX - intBitmap * 10 - 50;
			
			if ( tmpX < 0 )
				tmpX = 0;
			
			// "LOL" marks a line break in the phrase
			if ( stringFor.indexOf("LOL") != -1 )
			{
				// The baseline is one third down the heart, 46 pixels for a 140-pixel height by
				// integer division; the text after the marker skips its three characters and goes
				// one text size lower.
				canvas.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX, positionY + heightObject/3, mPaint);
				canvas.drawText(stringFor.substring(stringFor.indexOf("LOL") + 3), tmpX, positionY + heightObject/3 + mPaint.getTextSize(), mPaint);
			}
			else
				canvas.drawText(stringFor, tmpX, positionY + heightObject/3, mPaint);

		}
	}
	
	/**
	 * 25 ids: hart_1 to hart_3, hart_4 twenty-one times, then bubble_7; clearing first makes a
	 * repeated call start from an empty list.
	 */
	private void setBitmap()
	{
        bitmap.clear();
        
        bitmap.add( R.drawable.hart_1 );
        bitmap.add( R.drawable.hart_2 );
        bitmap.add( R.drawable.hart_3 );
        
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
        bitmap.add( R.drawable.hart_4 );
        
        bitmap.add( R.drawable.bubble_7 );
	}
	
	@Override
	public void update()
	{
		// One step per call; setSize only yields 0 to 3, and each of those has its own pattern.
		switch (typeMove)
		{
			case 0:
				setMove_1();
				break;
			case 1:
				setMove_2();
				break;
			case 2:
				setMove_3();
				break;
			case 3:
				setMove_4();
				break;
		}
	}
	
	/**
	 * The old bitmap is recycled first, and setSize rerolls size and pattern before rescaling.
	 * step carries on unchanged, and rnd.nextInt throws if widthScreen is not positive.
	 */
	@Override
	public void restart()
	{
		Random rnd = new Random( System.currentTimeMillis() );

		bmp.recycle();
		
		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.hart);
		
		setSize();
		
		// The heart restarts at the bottom edge at a random x, since it moves upward.
		moveItem.setMoveItem(rnd.nextInt( widthScreen ), heightScreen);
		
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		
		resizePaint();
		
		stringFor = getString();
	}
	
	/**
	 * speedY = widthObject/10 - 4 is 1 to 5 for widths 50 to 99 (70 gives 3) and is passed
	 * negated, so the heart rises and wider hearts rise faster. The horizontal values over 120
	 * steps sum to zero (-60 - 20 + 20 + 120 + 20 - 20 - 60), so it drifts left, swings right and
	 * comes back to its starting x. At step 120 the else branch only resets step, so the heart
	 * stays still for that call.
	 */
	private void setMove_1()
	{
		int speedY = widthObject/10 - 4;
		
		if ( step < 20 )
		{
			moveItem.setMove(-3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 30 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 40 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 80 )
		{
			moveItem.setMove(3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 90 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 100 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 120 )
		{
			moveItem.setMove(-3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
	
	/**
	 * Mirror of setMove_1 with every horizontal value negated, so it drifts right first and still
	 * returns to its starting x after each cycle.
	 */
	private void setMove_2()
	{
		int speedY = widthObject/10 - 4;
		
		if ( step < 20 )
		{
			moveItem.setMove(3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 30 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 40 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 80 )
		{
			moveItem.setMove(-3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 90 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 100 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 120 )
		{
			moveItem.setMove(3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
	
	/**
	 * The drift balances here too: 2*10 + 3*40 + 2*10 - 2*10 - 3*20 - 3*20 - 2*10 = 0, so this also
	 * returns to the same x over each 120-step cycle, with a long rightward leg followed by a long
	 * leftward one.
	 */
	private void setMove_3()
	{
		int speedY = widthObject/10 - 4;
		
		if ( step < 10 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 50 )
		{
			moveItem.setMove(3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 60 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 70 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 90 )
		{
			moveItem.setMove(-3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 110 )
		{
			moveItem.setMove(-3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 120 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else
		{
			step = 0;
		}
	}
	
	/**
	 * Mirror of setMove_3: a leftward leg of -2*10 - 3*40 - 2*10 = -160, then a rightward one of
	 * +160, ending back at the starting x.
	 */
	private void setMove_4()
	{
		int speedY = widthObject/10 - 4;
		
		if ( step < 10 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 50 )
		{
			moveItem.setMove(-3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 60 )
		{
			moveItem.setMove(-2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 70 )
		{
			moveItem.setMove(2, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 90 )
		{
			moveItem.setMove(3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 110 )
		{
			moveItem.setMove(3, -speedY);
			positionX = moveItem.getX();
			positionY = moveItem.getY();
			
			step++;
		}
		else if ( step < 120 )
		{
			moveItem.setMove(2, -speedY);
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
