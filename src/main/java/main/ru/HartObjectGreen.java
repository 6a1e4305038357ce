/*
 * Creates and recycles the green heart sprite on top of HartObject. Construction and restart
 * follow the same order: pick the size and movement type, decode hart_g, scale it to the chosen
 * size, then update the paint and pick a new string. The animation list holds green pop frames, a
 * long run of hart_4 and a closing bubble_7, and the sound is R.raw.chpok.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class HartObjectGreen extends HartObject{
	
	public HartObjectGreen (PaintWallpapper parent, int startX, int startY, Context context) {
		super(parent, startX, startY, context);
		
		this.arrayString = context.getResources().getStringArray(R.array.love_string_two);
		this.moveItem = new moveItem(startX, startY);
		// Runs before createScaledBitmap, so the image is scaled to the random size rather than to
		// unset values.
		setSize();
		
		bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.hart_g);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		this.stringFor = getString();
		resizePaint();
		this.sound = R.raw.chpok;
		
		//набор анимационных изображений
		setBitmap();
	}
	
	private void setSize(){
		Random rnd = new Random(System.currentTimeMillis());
		// nextInt(50) yields 0 to 49, so the width ranges from 50 to 99; the height is doubled, so
		// a width of 99 gives a height of 198.
		widthObject = 50 + rnd.nextInt(50);
		heightObject = 2 * widthObject;
		typeMove = rnd.nextInt(4);
	}

	private void setBitmap(){
		// Order matters: indices 0 to 2 are the green frames, indices 3 to 25 repeat hart_4, and
		// index 26 is bubble_7, for 27 entries in all.
		bitmap.clear();
		bitmap.add(R.drawable.hart_g_1);
		bitmap.add(R.drawable.hart_g_1);
		bitmap.add(R.drawable.hart_g_3);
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
		
	@Override
	public void restart(){
		Random rnd = new Random(System.currentTimeMillis());
		// Recycling frees the previous pixels, and the image is then decoded again from the
		// resource because a recycled bitmap cannot be scaled.
		bmp.recycle();
		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.hart_g);
		setSize();
		// New start point: random x across the screen, at the bottom edge so the object rises into
		// view.
		moveItem.setMoveItem(rnd.nextInt(widthScreen), heightScreen);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		resizePaint();
		this.stringFor = getString();
	} 	
}
