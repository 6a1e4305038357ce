/*
 * Moves a square sprite in one of four zigzag patterns and, when the touched and phrase flags are
 * both set, draws a one- or two-line caption next to it. Construction and restart pick a random
 * size and pattern through setSize, then scale the base image to that size. Each onDraw calls
 * update first, which runs the chosen pattern against the inherited step counter and copies
 * moveItem's coordinates into positionX and positionY. restart reuses the same instance, putting
 * it back at a random x and a y of -50.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class MusicBoxObject extends ObjectMain {
    private int typeMove;

    /**
     * Side length is 50 to 99 and is used for both width and height; the pattern index is 0 to 3.
     * Example: nextInt(50) returning 23 gives a 73x73 object. Callers must run this before scaling
     * bmp, because the scaling reads these fields.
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
        // Moving before drawing puts the bitmap at this frame's new position, not the previous
        // one.
        update();
        c.drawBitmap(bmp, positionX, positionY, null);

        if (this.phrase && this.touched) {
            // Places the caption left of the sprite by ten pixels per intBitmap plus 50, clamped
            // at 0. Example: positionX 200 with intBitmap 3 gives 120; positionX 40 gives a
            // negative value, so 0.
            int tmpX = positionX - intBitmap * 10 - 50;
            if (tmpX < 0) {
                tmpX = 0;
            }
            // "LOL" marks a line break in the phrase
            if (stringFor.indexOf("LOL") != -1) {
                // Only the first marker splits the text: "abcLOLdef" draws "abc", then "def" one
                // text size lower. The baseline sits three quarters of the way down the sprite,
                // e.g. positionY + 60 for height 80.
                c.drawText(stringFor.substring(0, stringFor.indexOf("LOL")), tmpX,
                        positionY + heightObject / 2 + heightObject / 4, mPaint);
                c.drawText(stringFor.substring(stringFor.indexOf("LOL") + 3),
                        tmpX, positionY + heightObject / 2 + heightObject / 4 + mPaint.getTextSize(), mPaint);
            } else
                c.drawText(stringFor, tmpX, positionY + heightObject / 2 + heightObject / 4, mPaint);
        }
    }

    public MusicBoxObject(PaintWallpapper pm, int positionX, int positionY, Context c) {
        super(pm, positionX, positionY, c);
        moveItem = new moveItem(positionX, positionY);
        // The size is chosen before createScaledBitmap below, which reads widthObject and
        // heightObject.
        setSize();
        bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.box_1);
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        // The sound id must be set before setMainSound, and stringFor is read after it, because
        // getString returns getMainSound.
        this.sound = R.raw.ti_prekrastnta;
        setMainSound();
        stringFor = getString();
        resizePaint();
        setBitmap();
    }

    @Override
    public String getString() {
        return this.getMainSound();
    }

    private void setBitmap() {
        // Clearing first stops repeated calls from appending. The list ends with 24 ids: box_2,
        // two each of box_3, box_4 and box_5, sixteen hart_4, then bubble_7.
        bitmap.clear();
        bitmap.add(R.drawable.box_2);
        bitmap.add(R.drawable.box_3);
        bitmap.add(R.drawable.box_3);
        bitmap.add(R.drawable.box_4);
        bitmap.add(R.drawable.box_4);
        bitmap.add(R.drawable.box_5);
        bitmap.add(R.drawable.box_5);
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
        // setSize only produces 0 to 3, so each value maps to one pattern and any other value
        // leaves the object in place.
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
        // The current bitmap is released before the base resource is decoded again.
        bmp.recycle();
        bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.box_1);
        // The new size is picked between decoding and scaling, so the scaled bitmap matches it.
        setSize();
        // nextInt throws IllegalArgumentException unless widthScreen is positive. step is not
        // reset, so the new pattern resumes at the old counter value.
        moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        resizePaint();

        // setBitmap is not rerun, so the frame list from construction is kept.
        stringFor = getString();
    }

    /**
     * speedY is widthObject / 10 - 4, which is 1 to 5 for sizes 50 to 99; a 73-wide object gives 7
     * - 4 = 3.
     */
    private void setMove_1() {
        int speedY = widthObject / 10 - 4;

        // The horizontal values over steps 0 to 119 are -3 (20 frames), -2 (10), 2 (10), 3 (40), 2
        // (10), -2 (10) and -3 (20). They sum to 0: -60-20+20+120+20-20-60.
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
     * Same bands as setMove_1 with every horizontal value negated, so they also sum to 0.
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

        // Horizontal values are +2, +3, +2 for 10, 40 and 10 steps, then -2, -3, -3, -2 for 10,
        // 20, 20 and 10. The totals 160 and -160 cancel.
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

    private void setMove_4() {
        int speedY = widthObject / 10 - 4;

        // Mirror of setMove_3 with the horizontal signs flipped; speedY and the reset frame work
        // the same way.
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
