/*
 * Builds and respawns the blue variant of a HartObject sprite. The constructor and restart both
 * pick a random size and movement type, load hart_b scaled to that size, then refresh the paint
 * and the chosen string. A fixed list of drawable ids ending in bubble_7 is stored as the pop
 * animation, and R.raw.chpok is set as its sound.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.util.Random;

/**
 * Blue heart sprite: a rising object whose sizing, respawn and pop animation frames are set here,
 * with position handling inherited from HartObject.
 */
public class HartObjectBlue extends HartObject{
	
	public HartObjectBlue (PaintWallpapper parent, int startX, int startY, Context context) {
		super(parent, startX, startY, context);
		
		this.arrayString = context.getResources().getStringArray(R.array.love_string_two);
		this.moveItem = new moveItem(startX, startY);
		// Size must be chosen before the bitmap is scaled below, because createScaledBitmap reads
		// widthObject and heightObject.
		setSize();
		
		bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.hart_b);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		this.stringFor = getString();
		resizePaint();
		this.sound = R.raw.chpok;
		
		//набор анимационных изображений
		setBitmap();
	}
	
	/**
	 * Width is 50 to 99 and height is always twice that, so nextInt(50) returning 20 gives a 70 by
	 * 140 sprite; typeMove gets 0 to 3.
	 */
	private void setSize(){
		Random rnd = new Random(System.currentTimeMillis());
		widthObject = 50 + rnd.nextInt(50);
		heightObject = 2 * widthObject;
		typeMove = rnd.nextInt(4);
	}

	private void setBitmap(){
		// Clearing first keeps the list at exactly 27 entries even if it is filled again; hart_b_1
		// appears twice, hart_4 fills 23 entries, and bubble_7 is last.
		bitmap.clear();
		bitmap.add(R.drawable.hart_b_1);
		bitmap.add(R.drawable.hart_b_1);
		bitmap.add(R.drawable.hart_b_3);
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
		// The old scaled bitmap is freed and a fresh full-size one is decoded before the new size
		// is applied.
		bmp.recycle();
		bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.hart_b);
		setSize();
		// Respawns at a random x within the screen width at the bottom edge, so it rises into view.
		moveItem.setMoveItem(rnd.nextInt(widthScreen), heightScreen);
		bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
		resizePaint();
		this.stringFor = getString();
	} 	
}
