/*
 * Draws a small square sprite and moves it once per onDraw call, with the motion chosen by the
 * mode passed in. Mode 0 moves straight down 4 px; any other mode moves 4 px down and 4 px away
 * from the screen's vertical centre. The constructor picks one of two images at a random size of
 * 20 to 29 px. restart swaps in another image, picks the size again, places the sprite at a random
 * x above the top and builds a new blesk bitmap. The position is kept in a moveItem, whose reads
 * apply the step.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;

import java.util.Random;

public class SnowObject extends ObjectMain {
	/**
	 * Rebuilt on every restart, and the previous one is recycled first.
	 */
	private Bitmap  blesk;
	/**
	 * hristal (0 to 4) selects the image that restart loads; schetBlesk holds a random 0 to 99 set
	 * by restart.
	 */
	private int hristal=0,schetBlesk=0;
	/**
	 * rotateAngle is set only by setMove_1, to values from -10 to 10.
	 */
	Matrix rotate=new Matrix();
	int rotateAngle=0;
	/**
	 * Screen size from the latest onDraw; setMove_3 reads widthSrc.
	 */
	int widthSrc=0,heightSrc=0;
		
		private int  typeMove;
		
		
		/**
		 * Side of 20 to 29 px, the same for width and height.
		 */
		private void setSize()
		{
			Random rnd=new  Random(System.currentTimeMillis());
			int rad=rnd.nextInt(10)+20;
			widthObject=rad;
			heightObject=rad;
		}
		/**
		 * The sizes are stored before moving because setMove_3 needs widthSrc to find the centre.
		 */
		public  void onDraw(Canvas c,int mod,int widScr,int heiSrc){
			widthSrc=widScr;
			heightSrc=heiSrc;
			typeMove=mod;
			if (mod==0)
				update();
			else update_2(); 
		    c.drawBitmap( bmp,  positionX,positionY, null);
}
		/**
		 * setSize runs before scaling because the scale target is widthObject by heightObject;
		 * typeMove starts at 0 until the first onDraw sets it to the mode.
		 */
		public SnowObject( PaintWallpapper pm,int positionX,int positionY ,Context   c) {
			super(pm,positionX,positionY,c);
			moveItem=new moveItem(positionX, positionY);
			setSize();
			Random rnd=new  Random(System.currentTimeMillis());
			
	    	switch (rnd.nextInt(2)){
	    	case 0:
	    		bmp=BitmapFactory.decodeResource(c.getResources(),R.drawable.snej_1);
	    		break;
	    	case 1:
	    		bmp=BitmapFactory.decodeResource(c.getResources(),R.drawable.snej_2);
	    		break;
	    	
	    	}
			
			bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
			resizePaint();
			typeMove=0; 
							
		}

		private void setBitmap() {
			bitmap.clear();
		}
		public void update_2(){
				setMove_3();
		}
		public void update(){
				setMove_2 ();
		}
		/**
		 * Reports no hit for any point.
		 */
		public boolean isCollition(float x2, float y2) {
			return false;
		}
			/**
			 * Compares the sprite centre with the screen centre and moves 2 px on each axis away
			 * from it; the four tests cover every case, so exactly one runs. For a 480x800 screen
			 * and a 20 px sprite at (300, 100), the centre (310, 110) is right of 240 and above
			 * 400, so it moves by (+2, -2).
			 */
			public void updateMod_1(int widScr, int heiSrc) {
				if (positionX+widthObject/2>widScr/2&&positionY+heightObject/2>heiSrc/2)
				{moveItem.setMove(2, 2);positionX=moveItem.getX();positionY=moveItem.getY();
				}
				else if (positionX+widthObject/2<=widScr/2&&positionY+heightObject/2>heiSrc/2){moveItem.setMove(-2, 2);positionX=moveItem.getX();positionY=moveItem.getY();
				}
				else if  (positionX+widthObject/2>widScr/2&&positionY+heightObject/2<=heiSrc/2){moveItem.setMove(2, -2);positionX=moveItem.getX();positionY=moveItem.getY();
				}
				else if  (positionX+widthObject/2<=widScr/2&&positionY+heightObject/2<=heiSrc/2){moveItem.setMove(-2, -2);positionX=moveItem.getX();positionY=moveItem.getY();
				}
				
			}
			public void updateMod_2(int widScr, int heiSrc) {
				moveItem.setMove(0,4);
				positionX=moveItem.getX();
				positionY=moveItem.getY();
				
				
			}
		/**
		 * Unlike the constructor, this picks the image from hristal instead of at random.
		 */
		public void restart() {
			Random rnd=new  Random(System.currentTimeMillis());
			 bmp.recycle();
			 int ball=0;
				switch (hristal){
				case 0:
					ball=R.drawable.snfl_1; 
					break;
				case 1:
					ball=R.drawable.snow_1_3;
					break;
				case 2:
					ball=R.drawable.snowlk_1;
					break;
				case 3:
					ball=R.drawable.snwl_1_2;
					break;
				case 4:
					ball=R.drawable.snw_1_1;
					break;
				}
			bmp=BitmapFactory.decodeResource(c.getResources(),ball);
			setSize();
			moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);
			 bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
			 resizePaint();
			 stringFor=getString();
			if (blesk!=null)
				blesk.recycle();
			// The 30 px subtraction gives a width of -10 to -1, because the size is at most 29, so
			// createScaledBitmap mirrors the sparkle; a snowflake never draws it.
			blesk = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(c.getResources(),R.drawable.blesk_1), getSize()-30, getSize(), true);
			schetBlesk=rnd.nextInt(100);
		
		}

		/**
		 * Width equals height because setSize makes the sprite square.
		 */
		private int getSize() {
			return widthObject;
		}
		/**
		 * A 48-frame swing where rotateAngle follows the sign opposite to the horizontal step.
		 */
		private void setMove_1 ()
		{
			// With sizes 20 to 29, speedY is 2 - 4 = -2, so each call lowers y by 2. The
			// horizontal steps over frames 0 to 47 sum to zero, and the call where step reaches 48
			// makes no move and resets the count.
			int      speedY=widthObject/10-4;
			if ( step<10)
					 {
				      rotateAngle=-10;
						moveItem.setMove(5,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						
						step++;
			           }
			else if (step<13 )
					  {
				      rotateAngle=-4;
						moveItem.setMove(2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			           }
			else if (step<16 )
					  {
				      rotateAngle=-2;
						moveItem.setMove(1,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if ( step<18)
					 {
				     rotateAngle=0;
						moveItem.setMove(0,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<21 )
					  {
				     rotateAngle=2;
						moveItem.setMove(-1,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<24 )
					  {
				      rotateAngle=4;
						moveItem.setMove(-2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<34 )
					  {
				     rotateAngle=10;
						moveItem.setMove(-5,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			
			else if (step<37)
					  {
				     rotateAngle=4;
						moveItem.setMove(-2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<40 )
					  {
				     rotateAngle=2;
						moveItem.setMove(-1,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<42 )
					  {
				     rotateAngle=0;
						moveItem.setMove(0,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<45 )
					  {
				     rotateAngle=-2;
						moveItem.setMove(1,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			else if (step<48 )
					  {
				     rotateAngle=-4;
						moveItem.setMove(2,speedY);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
						step++;
			          }
			
			else
				step=0;
		       }
		/**
		 * No horizontal step, 4 px down per call.
		 */
		private void setMove_2 ()
		{
			
			
						moveItem.setMove(0,4);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
			          
		}
		// drifts away from the vertical centre line while falling
		private void setMove_3 () {
			// The test uses the left edge, not the centre, and a left edge exactly at half width
			// goes right.
			if (positionX<widthSrc/2)
			{
						moveItem.setMove(-4,4);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
			}
			else {
						moveItem.setMove(4,4);
						positionX=moveItem.getX();
						positionY=moveItem.getY();
			}
			
		}
		private void setMove_4 () {
			// Same left-first sway as RubinObject.setMove_4, but speedY is -2 at these sizes; the
			// horizontal steps sum to zero over 120 frames.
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
