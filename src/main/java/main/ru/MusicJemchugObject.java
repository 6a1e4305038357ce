/*
 * Runs a sprite on the same four zigzag patterns as the box variant, from a different image set,
 * and colours its caption paint at construction. setSize picks the size and pattern, and the image
 * is scaled to match. update then advances the pattern on each draw through the shared step
 * counter and moveItem, whose coordinates are copied into positionX and positionY. The caption
 * comes from the main sound text and is drawn only while the phrase and touched flags both hold.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class MusicJemchugObject extends ObjectMain {
    private int typeMove;

    /**
     * Example: nextInt(50) returning 10 gives a 60x60 sprite. typeMove is 0 to 3 and selects the
     * pattern in update.
     */
    private void setSize() {
        Random rnd = new Random(System.currentTimeMillis());
        int rad = rnd.nextInt(50) + 50;
        this.widthObject = rad;
        this.heightObject = rad;
        typeMove = rnd.nextInt(4);
    }

    @Override
    public void onDraw(Canvas c, int mod, int widScr, int heiSrc) {
        // Advancing the pattern first means the bitmap is drawn at the position just computed.
        update();
        c.drawBitmap(bmp, positionX, positionY, null);

        if (this.phrase && this.touched) {
            // Caption x is ten pixels per intBitmap plus 50 left of the sprite, floored at 0.
            // Example: positionX 150 and intBitmap 2 give 80.
            int tmpX = positionX - intBitmap * 10 - 50;
            if (tmpX < 0) {
                tmpX = 0;
            }
            // "LOL" marks a line break in the phrase
            if (stringFor.indexOf("LOL") != -1) {
                // Only the first marker splits the text: the part before it goes on line one and
                // the rest, after its three characters, goes one text size lower. For height 60
                // the first baseline is positionY + 45.
                c.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX,
                        positionY + heightObject / 2 + heightObject / 4, mPaint);
                c.drawText(stringFor.substring(stringFor.indexOf("LOL") + 3),
                        tmpX, positionY + heightObject / 2 + heightObject / 4 + mPaint.getTextSize(), mPaint);
            } else
                c.drawText(stringFor, tmpX, positionY + heightObject / 2 + heightObject / 4, mPaint);
        }
    }

    public MusicJemchugObject(PaintWallpapper pm, int positionX, int positionY, Context c) {
        super(pm, positionX, positionY, c);
        moveItem = new moveItem(positionX, positionY);
        // Must precede createScaledBitmap, which reads the chosen width and height.
        setSize();
        bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sea_1);
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        // setMainSound has to run before getString, which returns its result as the caption.
        this.sound = R.raw.ti_prekrastnta;
        setMainSound();
        stringFor = getString();
        resizePaint();
        // The colour is applied after resizePaint; restart calls resizePaint but not setColor.
        mPaint.setColor(getColor());
        setBitmap();
    }

    @Override
    public String getString() {
        return this.getMainSound();
    }

    private void setBitmap() {
        // Clearing avoids duplicates on a repeat call. There are 24 ids: sea_2, two each of sea_3,
        // sea_4 and sea_5, sixteen hart_4, then bubble_7.
        bitmap.clear();
        bitmap.add(R.drawable.sea_2);
        bitmap.add(R.drawable.sea_3);
        bitmap.add(R.drawable.sea_3);
        bitmap.add(R.drawable.sea_4);
        bitmap.add(R.drawable.sea_4);
        bitmap.add(R.drawable.sea_5);
        bitmap.add(R.drawable.sea_5);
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
    public void update() {
        // Each value from setSize, 0 to 3, has its own pattern; the default branch leaves the
        // position untouched.
        switch (typeMove) {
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
            default:
                break;
        }
    }

    @Override
    public void restart() {
        Random rnd = new Random(System.currentTimeMillis());
        // The old bitmap is recycled before a new one is decoded.
        bmp.recycle();
        bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.sea_1);
        // The new size is set between decoding and scaling.
        setSize();
        // Requires a positive widthScreen, or nextInt throws. The counter keeps its value, so the
        // new pattern starts mid-cycle.
        moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        resizePaint();

        // The frame list built in the constructor stays as it was.
        stringFor = getString();
    }

    /**
     * speedY is widthObject / 10 - 4: a 60-wide sprite gives 2, and the range over sizes 50 to 99
     * is 1 to 5.
     */
    private void setMove_1() {
        int speedY = widthObject / 10 - 4;

        // Horizontal bands -3, -2, 2, 3, 2, -2, -3 last 20, 10, 10, 40, 10, 10 and 20 steps, so
        // the net horizontal sum per cycle is 0.
        if (step < 20) {
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 30) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 40) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 80) {
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 90) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 100) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 120) {
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else step = 0;
    }

    /**
     * Mirror of setMove_1: the same step bands with the opposite sign.
     */
    private void setMove_2() {
        int speedY = widthObject / 10 - 4;

        if (step < 20) {
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 30) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 40) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 80) {
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 90) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 100) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 120) {
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else step = 0;
    }

    private void setMove_3() {
        int speedY = widthObject / 10 - 4;

        // Positive values for steps 0 to 59 total 20+120+20 = 160, and steps 60 to 119 give
        // -20-60-60-20 = -160.
        if (step < 10) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 50) {
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 60) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 70) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 90) {
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 110) {
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 120) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else step = 0;
    }

    /**
     * Same bands as setMove_3 with the signs swapped: leftward first, then rightward.
     */
    private void setMove_4() {
        int speedY = widthObject / 10 - 4;

        if (step < 10) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 50) {
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 60) {
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 70) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 90) {
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 110) {
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else if (step < 120) {
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        } else step = 0;
    }
}
