/*
 * Models a bubble sprite of random side 75 to 124 px that drifts in one of four zigzags picked by
 * setSize. onDraw moves it through update and draws it, plus a phrase while touched is true;
 * changeBitmap steps through the frame-id list and, on the end frame, calls restart, which
 * respawns it 50 px above the top at a random x with a new size and phrase. setSize, setBitmap and
 * the setMove methods are private, so subclasses that replace update, changeBitmap or restart do
 * not reach them.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.ArrayList;
import java.util.Random;

public class ObjectMain
{
	/**
	 * Both stay 0 until setScreenSize or a subclass sets them; getRazmerTexta and restart read
	 * them.
	 */
	public int widthScreen;
	public int heightScreen;

	public ArrayList<main.ru.mainSound> mainSound = new ArrayList<main.ru.mainSound>();

	/**
	 * Frame counter shared by all four zigzags; it runs 0 to 25 and wraps.
	 */
	public int step = 0;

	Bitmap bmp;
	// создание арраев с пузырьками и задержкой для пух
	ArrayList<Integer> bitmap = new ArrayList<Integer>();
	int intBitmap = 0;

	public String stringFor = "Привет";
	/**
	 * While true, changeBitmap animates and onDraw shows the phrase; changeBitmap sets it back to
	 * false on the end frame.
	 */
	public boolean touched = false;

	// позция айтема на экране
	public int positionX, positionY;
	// ширина и высота пузырька
	public int widthObject;
	public int heightObject;

	public Context c;
	public moveItem moveItem;
	public Paint mPaint;

	PaintWallpapper pm;

	// Звуки для наложения для единичного объекта
	int sound;

	public void setPhrase(boolean phrase)
	{
		this.phrase = phrase;
	}

	boolean phrase = true;
	String[] arrayString;

	/**
	 * Draws until the phrase differs from the current one, so the array needs at least two
	 * distinct entries for the loop to end.
	 */
	public String getString()
	{
		Random rnd = new Random(System.currentTimeMillis());
		String tmp;
		do
		{
			tmp = arrayString[rnd.nextInt(arrayString.length)];
		}
		while (stringFor.equals(tmp));

		return tmp;
	}

	public void setScreenSize(int widthScreen, int heightScreen)
	{
		this.heightScreen = heightScreen;
		this.widthScreen = widthScreen;
	}

	/**
	 * setSize must run before the bubble is scaled, because it sets widthObject and heightObject;
	 * arrayString must be loaded before getString reads it.
	 */
	public ObjectMain(PaintWallpapper pm, int positionX, int positionY, Context c)
	{
		this.positionX = positionX;
		this.positionY = positionY;
		this.c = c;
		this.pm = pm;

		arrayString = c.getResources().getStringArray(R.array.love_string);
		moveItem = new moveItem(positionX, positionY);
		setSize();
		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bubble);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

		mPaint = new Paint();
		resizePaint();
		sound = R.raw.water;
		setBitmap();
		setMainSound();

		stringFor = getString();
	}

	public int getColor()
	{
		int color = 0;

		Random rnd = new Random(System.currentTimeMillis());
		// nextInt(1) returns 0, so the color is always rgb(255, 1, 1).
		switch (rnd.nextInt(1))
		{
			case 0:
				color = Color.rgb(255, 1, 1);
				break;

			case 1:
				color = Color.rgb(229, 37, 222);
				break;

			case 2:
				color = Color.rgb(88, 212, 6);
				break;

			case 3:
				color = Color.rgb(2, 192, 240);
				break;

			case 4:
				color = Color.rgb(86, 240, 2);
				break;

			case 5:
				color = Color.rgb(255, 246, 5);
				break;

			case 6:
				color = Color.rgb(29, 5, 255);
				break;

			case 7:
				color = Color.rgb(255, 240, 5);
				break;

			case 8:
				color = Color.rgb(5, 246, 255);
				break;

			case 9:
				color = Color.rgb(5, 255, 17);
				break;
		}

		return color;
	}

	private void setSize()
	{
		int rad;
		Random rnd = new Random(System.currentTimeMillis());
		// nextInt(50) gives 0 to 49, so the side is 75 to 124 px; typeMove 0 to 3 picks setMove_1
		// to setMove_4 in update.
		rad = rnd.nextInt(50) + 75;

		widthObject = rad;
		heightObject = rad;
		typeMove = rnd.nextInt(4);
	}

    private int typeMove;

	/**
	 * Arrays add R.drawable for animations
	 */
	private void setBitmap()
	{
		// 23 ids: five opening frames, bubble_6 seventeen times as a hold, and bubble_7 last,
		// which changeBitmap treats as the end.
		bitmap.add(R.drawable.bubble_1);
		bitmap.add(R.drawable.bubble_2);
		bitmap.add(R.drawable.bubble_3);
		bitmap.add(R.drawable.bubble_4);
		bitmap.add(R.drawable.bubble_5);
		// Задержка: повтор одного кадра
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);
		bitmap.add(R.drawable.bubble_6);

		bitmap.add(R.drawable.bubble_7);

	}

	public void setMainSound()
	{
		mainSound.clear();
		// When the sound_ti_prekrastna resource holds the Russian text, seven Russian recordings
		// are listed, otherwise six others; each entry's string is what getMainSound returns.
		if (c.getResources().getString(R.string.sound_ti_prekrastna).equals("Ты прекрасна"))
		{
			mainSound.add(new mainSound(R.raw.ti_prekrastnta, c.getResources().getString(R.string.sound_ti_prekrastna)));
			mainSound.add(new mainSound(R.raw.baby_you_make_ru, c.getResources().getString(R.string.baby_you_make)));
			mainSound.add(new mainSound(R.raw.ti_prekrastnta_1, c.getResources().getString(R.string.sound_ti_prosto_chudo)));
			mainSound.add(new mainSound(R.raw.you_are_awsome_1, c.getResources().getString(R.string.you_are_so_hot)));
			mainSound.add(new mainSound(R.raw.you_are_awsome_2, c.getResources().getString(R.string.you_are_so_hot_1)));
			mainSound.add(new mainSound(R.raw.ti_prekrastnta_4, c.getResources().getString(R.string.sound_ti_super)));
			mainSound.add(new mainSound(R.raw.ti_prekrastnta_6, c.getResources().getString(R.string.sound_ti_edinst)));
		}
		else
		{
			mainSound.add(new mainSound(R.raw.you_beauteful, c.getResources().getString(R.string.sound_ti_prekrastna)));
			mainSound.add(new mainSound(R.raw.baby_you_make, c.getResources().getString(R.string.baby_you_make)));
			mainSound.add(new mainSound(R.raw.you_are_so_hot, c.getResources().getString(R.string.you_are_so_hot)));
			mainSound.add(new mainSound(R.raw.you_are_so_hot_1, c.getResources().getString(R.string.you_are_so_hot_1)));
			mainSound.add(new mainSound(R.raw.you_cool_1, c.getResources().getString(R.string.sound_ti_super)));
			mainSound.add(new mainSound(R.raw.you_are_awsome, c.getResources().getString(R.string.you_are_awsome)));
		}
	}

	/**
	 * Picks one entry, stores its getInt() value in sound and returns its string; the list must
	 * not be empty, as nextInt throws on 0.
	 */
	public String getMainSound()
	{
		Random rnd = new Random(System.currentTimeMillis());
		int count = rnd.nextInt(mainSound.size());
		sound = mainSound.get(count).getInt();
		return mainSound.get(count).getString();
	}

	public void setX(int x)
	{
		positionX = x;
		moveItem.setX(x);
	}

	public void setY(int y)
	{
		positionY = y;
		moveItem.setY(y);
	}

	public void changeBitmap()
	{
		// ball is the frame at the current index; the index advances unless that frame is
		// bubble_7. On bubble_7, touched is cleared, the index returns to 0 and restart runs after
		// the frame loads.
		int ball = bitmap.get(intBitmap);
		if (bitmap.get(intBitmap) != R.drawable.bubble_7)
			intBitmap++;
		else
		{
			touched = false;
			intBitmap = 0;
		}

		// Only indices below 8 load a new image, each 5 px larger per step: a 100 px bubble shows
		// 105, 110 up to 135 px. Later steps keep the last loaded bubble_6 image, which acts as a
		// pause before bubble_7.
		if (intBitmap < 8)
		{
			Bitmap ballTouch = BitmapFactory.decodeResource(c.getResources(), ball);
			ballTouch = Bitmap.createScaledBitmap(ballTouch, widthObject + (5 * intBitmap),
					heightObject + (5 * intBitmap), true);

			bmp.recycle();
			bmp = ballTouch;
		}

		// Text grows 1 px per frame from a sixteenth of the shorter side (getRazmerTexta, 720 for
		// 720 x 1280), capped at a twelfth.
		mPaint.setTextSize(getRazmerTexta() / 16 + intBitmap);
        if (mPaint.getTextSize()>getRazmerTexta()/12)
            mPaint.setTextSize(getRazmerTexta()/12);

		if (!touched)
			restart();
	}

	public int getRazmerTexta()
	{
		return (widthScreen > heightScreen) ? heightScreen : widthScreen;
	}

	public void resizePaint()
	{
		mPaint.setTextSize(getRazmerTexta() / 16);
		mPaint.setStrokeWidth(1);
		mPaint.setStyle(Paint.Style.FILL);
		mPaint.setColor(getColor());
	}

	/**
	 * widthScreen must be positive here, since Random.nextInt throws on 0; the new size and
	 * typeMove come from setSize.
	 */
	public void restart()
	{
		Random rnd = new Random(System.currentTimeMillis());

		bmp.recycle();

		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bubble);
		setSize();

		moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);

		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		resizePaint();
		stringFor = getString();
	}

	public void update()
	{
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

	public void updateMod_1(int widScr, int heiSrc)
	{
	}

	public void updateMod_2(int widScr, int heiSrc)
	{
	}

	public void onDraw(Canvas c, int mod, int widScr, int heiSrc)
	{
		// With mod 1 or 2 the hooks run instead of update, and here they are empty, so the sprite
		// does not move.
		if (mod == 2)
			updateMod_2(widScr, heiSrc);
		else if (mod == 1)
			updateMod_1(widScr, heiSrc);
		else
			update();
		c.drawBitmap(bmp, positionX, positionY, null);
		if (phrase && touched)
		{
			// The phrase starts left of the sprite by 50 px plus 10 px per frame, clamped at 0: at
			// x 300 and frame 4 it starts at 210. Its baseline sits three quarters down the
			// sprite, 75 px for a 100 px bubble; a LOL marker splits it into two lines.
			int tmpX = positionX - (intBitmap * 10) - 50;
			if (tmpX < 0)
				tmpX = 0;

			if (stringFor.indexOf("LOL") != -1)
			{
				c.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX,
						positionY + (heightObject / 2 + heightObject / 4), mPaint);
				c.drawText(stringFor.substring(stringFor.indexOf("LOL") + 3), tmpX, positionY
						+ (heightObject / 2 + heightObject / 4) + mPaint.getTextSize(), mPaint);
			}
			else
				c.drawText(stringFor, tmpX, positionY + (heightObject / 2 + heightObject / 4), mPaint);
		}

	}

	/**
	 * Strict comparisons, so a point on the edge is not a hit.
	 */
	public boolean isCollition(float x2, float y2)
	{
		return (x2 > positionX && x2 < positionX + widthObject && y2 > positionY && y2 < positionY
				+ heightObject);
	}

	/**
	 * Zigzag movement pattern
	 */
	private void setMove_1()
	{
		// Steps 0 to 14 pass (-4, 5) to moveItem and 15 to 24 pass (4, 5); step 25 only resets the
		// counter, so each 26-frame cycle has one frame where the position stays put.
		if (step < 15)
		{
			moveItem.setMove(-4, 5);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else if (step < 25)
		{
			moveItem.setMove(4, 5);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else
			step = 0;
	}

	/**
	 * Zigzag movement pattern
	 */
	private void setMove_2()
	{
		// Same 15, 10 and reset schedule as setMove_1, starting rightward with 3 px vertical
		// steps.
		if (step < 15)
		{
			moveItem.setMove(4, 3);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else if (step < 25)
		{
			moveItem.setMove(-4, 3);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else
			step = 0;
	}

	/**
	 * Zigzag movement pattern
	 */
	private void setMove_3()
	{
		if (step < 15)
		{
			moveItem.setMove(4, 5);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else if (step < 25)
		{
			moveItem.setMove(-4, 5);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else
			step = 0;
	}

	/**
	 * Zigzag movement pattern
	 */
	private void setMove_4()
	{
		// Mirror of setMove_2, starting leftward.
		if (step < 15)
		{
			moveItem.setMove(-4, 3);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else if (step < 25)
		{
			moveItem.setMove(4, 3);
			this.positionX = moveItem.getX();
			this.positionY = moveItem.getY();
			step++;
		}
		else
			step = 0;
	}

}
