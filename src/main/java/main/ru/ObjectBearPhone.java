/*
 * Draws a strip the full screen width and a tenth of its height near the bottom and, while
 * untouched, raises it 2 px per frame until it reaches 70% of the height, then snaps it back down.
 * onDraw takes the screen size on every frame, recomputes the strip size from it and, when
 * changeWidth sees a new width, repositions through setPctr and rescales the bitmap. Once touched
 * is true, changeBitmap walks the bear frame list to its bubble_7 end, then restart shows a
 * standing bear with a new phrase from love_string_two.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class ObjectBearPhone extends ObjectMain
{
	private int razmer = 0;
	private int typeMove;
	/**
	 * Picks the starting height, whether update moves the strip (types 4 and 6 stay still) and
	 * where it snaps back to.
	 */
	private int typeObject = 0;
	private int shortSide = 0;

	/**
	 * onDraw later recomputes these as height / 24 and height / 8, so razmerMax drops from 320 to
	 * 160 on a 1280 px screen.
	 */
	private int minimumSize = 0;
	private int razmerMax = 0;
	private boolean changeWidth = false;
	private int lastWidth;

	/**
	 * positionX and positionY are the screen width and height. super runs first and loads bubble
	 * frames, a random size and love_string, which this constructor then replaces. On a 1280 px
	 * tall screen heightObject is 128: types 0 and 4 start at y 896, type 1 at 960, type 2 at
	 * 1024, type 3 at 1088 and type 6 at 1152.
	 */
	public ObjectBearPhone(PaintWallpapper pm, int positionX, int positionY, Context c, int type)
	{
		super(pm, positionX, positionY, c);
		typeObject = type;

		arrayString = c.getResources().getStringArray(R.array.love_string_two);

		if (positionX > positionY)
		{
			widthObject = positionX;
			heightObject = positionY / 10;
		}
		else
		{
			heightObject = positionY / 10;
			widthObject = positionX;
		}

		minimumSize = positionY / 24;
		razmerMax = positionY / 4;

		if (type == 0)
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_1);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			this.positionY = positionY - heightObject * 3;
		}
		else if (type == 1)
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_2);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			this.positionY = positionY - heightObject * 5 / 2;
		}
		else if (type == 2)
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_3);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			this.positionY = positionY - heightObject * 2;
		}
		else if (type == 3)
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_1);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			this.positionY = positionY - heightObject * 3 / 2;
		}
		else if (type == 4)
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_2);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			this.positionY = positionY - heightObject * 3;
		}
		else if (type == 6)
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_2);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			this.positionY = positionY - heightObject;
		}
		else
		{
			bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.grees_3);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

			this.positionX = 0;
			// heightScreen is still 0 here, so any other type starts at y equal to the screen
			// height, just below the bottom edge.
			this.positionY = positionY - heightScreen;
		}
		// Seeds lastWidth, so a first onDraw at the same width neither calls setPctr nor rescales.
		lastWidth = positionX;

		moveItem = new moveItem(this.positionX, this.positionY);
		stringFor = getString();

		mPaint = new Paint();
		resizePaint();
		sound = R.raw.chpok;
		// Must follow super, which filled bitmap with bubble frames that this setBitmap clears.
		setBitmap();
	}

	public void changeWidth()
	{
		if (lastWidth != widthScreen)
		{
			changeWidth = true;
			lastWidth = widthScreen;
		}
		else
			changeWidth = false;
	}

	/**
	 * Keeps the size onDraw set; unlike ObjectMain's private setSize it picks nothing at random.
	 */
	private void setSize()
	{
		typeMove = 0;
	}

	/**
	 * Same offsets as the constructor without reloading the image. When called from onDraw,
	 * heightScreen already equals the passed height, so the else branch lands at y 0. moveItem is
	 * moved too, because update reads positions back from it.
	 */
	public void setPctr(int type, int positionX, int positionY)
	{
		heightObject = positionY / 10;
		widthObject = positionX;
		if (type == 0)
		{
			this.positionX = 0;
			this.positionY = positionY - heightObject * 3;
		}
		else if (type == 1)
		{
			this.positionX = 0;
			this.positionY = positionY - heightObject * 5 / 2;
		}
		else if (type == 2)
		{
			this.positionX = 0;
			this.positionY = positionY - heightObject * 2;
		}
		else if (type == 3)
		{
			this.positionX = 0;
			this.positionY = positionY - heightObject * 3 / 2;
		}
		else if (type == 4)
		{
			this.positionX = 0;
			this.positionY = positionY - heightObject * 3;
		}
		else if (type == 6)
		{
			this.positionX = 0;
			this.positionY = positionY - heightObject;
		}
		else
		{
			this.positionX = 0;
			this.positionY = positionY - heightScreen;
		}

		moveItem.x = this.positionX;
		moveItem.y = this.positionY;
	}

	@Override
	public void changeBitmap()
	{
		// On the 38-entry bear list: at index 36 bear37 is read and the index becomes 37, which
		// fails the < 37 check so nothing loads; at index 37 bubble_7 clears touched, resets the
		// index to 0, is loaded, and restart then replaces it.
		int ball = bitmap.get(intBitmap);
		if (bitmap.get(intBitmap) != R.drawable.bubble_7)
			intBitmap++;
		else
		{
			touched = false;
			intBitmap = 0;
		}

		if (intBitmap < 37)
		{
			Bitmap ballTouch = BitmapFactory.decodeResource(c
					.getResources(), ball);
			ballTouch = Bitmap.createScaledBitmap(ballTouch, widthObject, heightObject, true);

			bmp.recycle();
			bmp = ballTouch;
		}

		// Text grows 1 px per frame from a sixteenth of the shorter screen side, capped at a
		// twelfth: 45 to 60 px on a 720 px side.
		mPaint.setTextSize(getRazmerTexta() / 16 + intBitmap);
		if (mPaint.getTextSize() > getRazmerTexta() / 12)
			mPaint.setTextSize(getRazmerTexta() / 12);

		if (!touched)
			restart();
	}

	@Override
	public boolean isCollition(float x2, float y2)
	{
		return false;
	}

	@Override
	public void onDraw(Canvas c, int mod, int widScr, int heiSrc)
	{
		this.widthScreen = widScr;
		heightScreen = heiSrc;

		minimumSize = heiSrc / 24;
		razmerMax = heiSrc / 8;

		heightObject = heightScreen / 10;
		widthObject = widScr;

		changeWidth();

		if (changeWidth)
		{
			setPctr(typeObject, widScr, heiSrc);
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject,
					true);
		}

		update();

		c.drawBitmap(bmp, positionX, positionY, null);

		// The phrase sits one strip height below the top, under the strip.
		if (phrase && touched)
		{
			int tmpX = positionX - intBitmap * 10 - 50;
			if (tmpX < 0)
				tmpX = 0;

			if (stringFor.indexOf("LOL") != -1)
			{
				c.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX,
						positionY + heightObject, mPaint);
				c.drawText(stringFor.substring(stringFor.indexOf("LOL") + 3), tmpX, positionY
						+ heightObject + mPaint.getTextSize(), mPaint);
			}
			else
				c.drawText(stringFor, tmpX,
						positionY + heightObject + mPaint.getTextSize(), mPaint);
		}
	}

	@Override
	public void setScreenSize(int widthScreen, int heightScreen)
	{
		super.setScreenSize(widthScreen, heightScreen);
	}

	/**
	 * Arrays add R.drawable for animations
	 */
	private void setBitmap()
	{
		// bubble_7 must stay last, since changeBitmap treats it as the end of the animation.
		bitmap.clear();

		bitmap.add(R.drawable.bear1);
		bitmap.add(R.drawable.bear2);
		bitmap.add(R.drawable.bear3);
		bitmap.add(R.drawable.bear4);
		bitmap.add(R.drawable.bear5);
		bitmap.add(R.drawable.bear6);
		bitmap.add(R.drawable.bear7);
		bitmap.add(R.drawable.bear8);
		bitmap.add(R.drawable.bear9);
		bitmap.add(R.drawable.bear10);
		bitmap.add(R.drawable.bear11);
		bitmap.add(R.drawable.bear12);

		bitmap.add(R.drawable.bear13);
		bitmap.add(R.drawable.bear14);
		bitmap.add(R.drawable.bear15);
		bitmap.add(R.drawable.bear16);
		bitmap.add(R.drawable.bear17);
		bitmap.add(R.drawable.bear18);
		bitmap.add(R.drawable.bear19);
		bitmap.add(R.drawable.bear20);
		bitmap.add(R.drawable.bear21);
		bitmap.add(R.drawable.bear22);
		bitmap.add(R.drawable.bear23);
		bitmap.add(R.drawable.bear24);

		bitmap.add(R.drawable.bear25);
		bitmap.add(R.drawable.bear26);
		bitmap.add(R.drawable.bear27);
		bitmap.add(R.drawable.bear28);
		bitmap.add(R.drawable.bear29);
		bitmap.add(R.drawable.bear30);
		bitmap.add(R.drawable.bear31);
		bitmap.add(R.drawable.bear32);
		bitmap.add(R.drawable.bear33);
		bitmap.add(R.drawable.bear34);
		bitmap.add(R.drawable.bear35);
		bitmap.add(R.drawable.bear36);
		bitmap.add(R.drawable.bear37);
		bitmap.add(R.drawable.bubble_7);
	}

	@Override
	public void update()
	{
		if (!touched)
		{
			// Below 70% of the screen height the strip rises 2 px per frame, except types 4 and 6,
			// which stay put. razmer counts up but stays below razmerMax.
			if (positionY > heightScreen * 7 / 10)
			{
				if (typeObject == 4 || typeObject == 6)
					moveItem.setMove(0, 0);
				else
				{
					moveItem.setMove(0, -2);
				}

				this.positionX = moveItem.getX();
				positionY = moveItem.getY();

				if (razmer + 1 < razmerMax)
					razmer++;
			}
			else
			{
				// On a 1280 px screen the line is 896: type 4 goes to 897, just below it, and then
				// stays still; the others go to 1152 and climb 2 px per frame, taking 128 frames
				// to reach 896 and snap again.
				razmer = 0;

				if (typeObject == 4)
				{
					positionX = 0;
					positionY = (heightScreen * 7 / 10) + 1;
					Log.v("Позиция после", "положение " + positionY + " visota " + heightScreen);
				}
				else if (typeObject == 6)
				{
					positionX = 0;
					positionY = heightScreen - heightObject;
					Log.v("Позиция после", "положение " + positionY + " visota " + heightScreen);
				}
				else
				{
					positionX = 0;
					positionY = heightScreen - heightObject;
				}

				moveItem.x = positionX;
				moveItem.y = positionY;
			}
		}
	}

	@Override
	public void restart()
	{
		bmp.recycle();

		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bear_stand_1);
		setSize();

		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		resizePaint();
		stringFor = getString();
	}

	private void setMove_1()
	{
	}

	private void setMove_2()
	{
	}

	private void setMove_3()
	{
	}

	private void setMove_4()
	{
	}
}
