/*
 * Sets up and resets the yellow heart sprite, reusing HartObject for movement and drawing state.
 * Each spawn or restart draws a random size and movement type, decodes hart_y scaled to that size,
 * updates the paint and takes a fresh string. Its frame list runs through three distinct yellow
 * images before the shared hart_4 and bubble_7 frames.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

public class HartObjectYellow extends HartObject{
	
	public HartObjectYellow (PaintWallpapper parent, int startX, int startY, Context context) {
		super(parent, startX, startY, context);
		
		this.arrayString = context.getResources().getStringArray(R.array.love_string_two);
		this.moveItem = new moveItem(startX, startY);
		// Sets widthObject and heightObject, which the scaling step just below depends on.
		setSize();
		
		bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.hart_y);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		this.stringFor = getString();
		resizePaint();
		this.sound = R.raw.chpok;
		
		//набор анимационных изображений
		setBitmap();
	}
	
	private void setSize(){
		Random rnd = new Random(System.currentTimeMillis());
		widthObject = 50 + rnd.nextInt(50);
		heightObject = 2 * widthObject;
		// typeMove can only be 0, 1, 2 or 3.
		typeMove = rnd.nextInt(4);
	}

	private void setBitmap(){
		// hart_y_1, hart_y_2 and hart_y_3 form the opening, hart_4 is held over 23 entries, and
		// bubble_7 ends the 27-entry list.
		bitmap.clear();
		bitmap.add(R.drawable.hart_y_1);
		bitmap.add(R.drawable.hart_y_2);
		bitmap.add(R.drawable.hart_y_3);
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
		// The bound must be positive: Random.nextInt throws IllegalArgumentException if
		// widthScreen is zero or less.
		Random rnd = new Random(System.currentTimeMillis());
		bmp.recycle();
		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.hart_y);
		setSize();
		// Places the object at a random x at the bottom edge of the screen.
		moveItem.setMoveItem(rnd.nextInt(widthScreen), heightScreen);
		// Scaling uses the size just drawn by setSize, which keeps the height at twice the width.
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		resizePaint();
		this.stringFor = getString();
	} 	
	
}
