/*
 * A bear sprite placed at the horizontal centre near the bottom of the screen. The constructor
 * treats its two int arguments as the screen width and height: the shorter one sets a square size
 * of a third of it and a centred position. It then loads the standing bitmap, the phrase array,
 * paint, sound and the frame list. While not touched, update alternates two standing bitmaps. Once
 * touched, each changeBitmap call shows the next bear frame and grows the text size, and reaching
 * bubble_7 clears touched and calls restart.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;

public class ObjectBear extends ObjectMain {

    /**
     * Smaller of the two screen dimensions; the bear's side and its offsets are fractions of it.
     */
    private int shortSide = 0;
    private int typeMove;
    /**
     * Frame counter for the idle animation in update, cycling from 0 to 20.
     */
    private int shagBear;

    /**
     * super receives the raw arguments before the position fields are overwritten. For example,
     * 1080 by 1920 gives shortSide 1080 and a side of 360. x is then 540 - 180 = 360, which is
     * centred, and y is 1440 - 360 = 1080.
     */
    public ObjectBear(PaintWallpapper pm, int positionX, int positionY, Context c) {
        super(pm,positionX,positionY,c);
        if (positionX > positionY){
            shortSide = positionY;
        } else {
            shortSide = positionX;
        }

        arrayString = c.getResources().getStringArray(R.array.love_string_two);

        shagBear = 0;
        this.positionX = positionX / 2 - shortSide / 6;
        this.positionY = positionY * 3 / 4- shortSide / 3;
        this.moveItem = new moveItem(this.positionX, this.positionY);
        setSize();

        bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bear_stand_1);
        Log.v("Размеры", " " + widthObject + " " + heightObject);
        bmp = Bitmap.createScaledBitmap(bmp, widthObject,heightObject, true);

        stringFor = getString();

        mPaint = new Paint();
        resizePaint();
        sound = R.raw.chpok;

        setBitmap();
    }

    private void setSize(){
        widthObject = shortSide / 3;
        heightObject = shortSide / 3;
        typeMove = 0;
    }

    public void changeBitmap(){
        // ball is read before intBitmap moves, so the frame decoded is the one at the old index.
        // On bubble_7 the index wraps to 0 and touched is cleared, which lets update resume the
        // idle poses and triggers restart at the end.
        int ball = bitmap.get(intBitmap);
        if (bitmap.get(intBitmap) != R.drawable.bubble_7) {
            intBitmap++;
        } else {
            touched = false;
            intBitmap = 0;
        }

        // Each of the 37 bear frames is drawn; the bubble_7 end marker is not decoded.
        if (ball != R.drawable.bubble_7) {
            Bitmap ballTouch = BitmapFactory.decodeResource(c.getResources(), ball);
            ballTouch = Bitmap.createScaledBitmap(ballTouch, widthObject, heightObject, true);

            bmp.recycle();
            bmp = ballTouch;
        }

        // Text size grows by one per frame from getRazmerTexta()/16 and is capped at
        // getRazmerTexta()/12. For example, 960 gives 60 + intBitmap, capped at 80.
        mPaint.setTextSize(getRazmerTexta() / 16 + intBitmap);
        if (mPaint.getTextSize() > getRazmerTexta() / 12) mPaint.setTextSize(getRazmerTexta() / 12);
        if (!touched) this.restart();
    }

    public void onDraw(Canvas c, int mod, int widScr, int heiSrc){
        update();

        if (widScr > heiSrc){
            shortSide = heiSrc;
        } else {
            shortSide = widScr;
        }
        // The position is recomputed on each draw from the given screen size. The y factor here is
        // 4/5, not the constructor's 3/4; for 1080 by 1920 this gives y = 1536 - 360 = 1176.
        this.positionX = widScr / 2 - shortSide / 6;
        this.positionY = heiSrc * 4 / 5- shortSide / 3;

        c.drawBitmap(bmp,  positionX,  positionY,  null);
        if (phrase && touched){
            int tmpX = positionX - intBitmap * 10 - 50;
            if ( tmpX < 0) tmpX = 0;
            if (stringFor.indexOf("LOL") != -1){
                // The caption sits above the bear: the first line is one text height above
                // positionY - heightObject, and the second line's baseline is at positionY -
                // heightObject.
                c.drawText(stringFor.substring(0,stringFor.indexOf("LOL")),tmpX, positionY - heightObject - mPaint.getTextSize(), mPaint);
                c.drawText(stringFor.substring(stringFor.indexOf("LOL")+3),tmpX,positionY - heightObject, mPaint);
            } else {
                c.drawText(stringFor,tmpX, positionY - heightObject - mPaint.getTextSize(), mPaint);
            }
        }
    }

    public void setScreenSize (int widthScreen, int heightScreen){
        super.setScreenSize(widthScreen, heightScreen);
    }

    private void setBitmap(){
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

    public void update(){
        // The idle cycle runs only while not touched. shagBear 10 swaps to bear_stand_2, 20 swaps
        // back to bear_stand_1, and 21 wraps to 0, so each pose lasts about ten frames. The
        // previous bitmap is recycled before each decode.
        if (!touched) {
            shagBear++;
            if (shagBear == 10) {
                bmp.recycle();
                bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bear_stand_2);
                bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
            }
            if (shagBear == 20) {
                bmp.recycle();
                bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bear_stand_1);
                bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
            }
            if (shagBear == 21) {
                shagBear = 0;
            }
        }

    }

    /**
     * The size stays the same because setSize recomputes it from the unchanged shortSide. shagBear
     * is not reset, so the idle cycle continues from its current count.
     */
    public void restart(){
        bmp.recycle();
        bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.bear_stand_1);
        setSize();
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        resizePaint();
        stringFor = getString();
    }

    private void setMove_1(){
    }

    private void setMove_2(){
    }

    private void setMove_3(){
    }

    private void setMove_4(){
    }

}
