package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * A snowflake of one of five kinds for the Christmas backgrounds. It falls like a bubble and, when
 * touched, plays the frames of its own kind.
 */
public class IceObject extends ObjectMain
{
	/**
	 * The frames of each kind: the first is the one shown while falling, the others play on touch.
	 */
	private static final int[][] FRAMES = {
		{R.drawable.snfl_1, R.drawable.snfl_2, R.drawable.snfl_3, R.drawable.snfl_4, R.drawable.snfl_5},
		{R.drawable.snow_1_3, R.drawable.snow_2_3, R.drawable.snow_3_3, R.drawable.snow_4_3, R.drawable.snow_5_3},
		{R.drawable.snowlk_1, R.drawable.snowlk_2, R.drawable.snowlk_3, R.drawable.snowlk_4, R.drawable.snowlk_5},
		{R.drawable.snwl_1_2, R.drawable.snwl_2_2, R.drawable.snwl_3_2, R.drawable.snwl_4_2, R.drawable.snwl_5_2},
		{R.drawable.snw_1_1, R.drawable.snw_2_1, R.drawable.snw_3_1, R.drawable.snw_4_1, R.drawable.snw_5_1}};

	private int hristal = 0;

	public IceObject(PaintWallpapper pm, int positionX, int positionY, Context c)
	{
		super(pm, positionX, positionY, c);

		Random rnd = new Random(System.currentTimeMillis());
		// The kind, 0 to 4, is picked once here; restart keeps it, so a snowflake always comes
		// back as the same kind.
		hristal = rnd.nextInt(FRAMES.length);

		// The superclass has loaded a bubble; the snowflake of this kind takes its place at the
		// same size.
		bmp.recycle();
		bmp = BitmapFactory.decodeResource(c.getResources(), FRAMES[hristal][0]);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);

		sound = R.raw.ice;
		setBitmap();
	}

	/**
	 * Frames 2 to 5 of the kind, the last one held a while, then bubble_7, at which changeBitmap
	 * ends the animation.
	 */
	private void setBitmap()
	{
		// Cleared first, so the list holds only this kind's frames: 4 + 16 + 1 = 21 entries.
		bitmap.clear();
		for (int i = 1; i < FRAMES[hristal].length; i++)
			bitmap.add(FRAMES[hristal][i]);
		for (int i = 0; i < 16; i++)
			bitmap.add(FRAMES[hristal][FRAMES[hristal].length - 1]);
		bitmap.add(R.drawable.bubble_7);
	}

	/**
	 * Comes back 50 px above the top at a random x, with a new size and the first frame of its
	 * kind.
	 */
	@Override
	public void restart()
	{
		Random rnd = new Random(System.currentTimeMillis());

		// The frame left by the touch animation is dropped, and the kind's first frame is loaded
		// again.
		bmp.recycle();
		bmp = BitmapFactory.decodeResource(c.getResources(), FRAMES[hristal][0]);

		// nextInt(50) + 75 gives a square side from 75 to 124 px.
		int rad = rnd.nextInt(50) + 75;
		widthObject = rad;
		heightObject = rad;
		moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);

		// Scaled only after the new size is set, so the bitmap takes that size.
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		resizePaint();
		stringFor = getString();
	}
}
