/*
 * A musical-note sprite that moves along one of four sway paths. The constructor picks one of two
 * note looks, a square size of 50 to 99 pixels and a path index, then loads and scales the base
 * bitmap and builds the frame list. Each onDraw call first runs update, which advances the step
 * counter along the chosen path and copies the position back from moveItem. It then draws the
 * bitmap and, while both phrase and touched are set, the text in stringFor. restart keeps the note
 * look but rerolls the size and the path, and places the note at a random x.
 */
package main.ru;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import java.util.Random;

public class MusicObject extends ObjectMain {
    /**
     * Note look: 0 selects the nota_* drawables and 1 the notadv_* ones. It is set once in the
     * constructor and kept across restart.
     */
    private int nota = 0;
    /**
     * Index 0 to 3 of the sway path that update runs, rerolled by every setSize call.
     */
    private int typeMove;

    /**
     * Order matters here. setSize must run before the bitmap is scaled, because createScaledBitmap
     * reads widthObject and heightObject. setMainSound must run before getString, which returns
     * getMainSound's result as the caption text.
     */
    public MusicObject(PaintWallpapper pm, int positionX, int positionY, Context c) {
        super(pm,positionX,positionY,c);
        this.moveItem = new moveItem(positionX, positionY);
        setSize();

        // Выбираем вид ноты
        Random rand = new Random(System.currentTimeMillis());
        // nextInt(20) gives 0 to 19, so integer division by 10 yields 0 for 0 to 9 and 1 for 10 to
        // 19, an even split between the two looks.
        nota = rand.nextInt(20) / 10;
        if (nota == 1){
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.notadv_1);
        }  else {
            bmp = BitmapFactory.decodeResource(c.getResources(), R.drawable.nota_1);
        }
        bmp = Bitmap.createScaledBitmap(bmp, widthObject,heightObject, true);

        setMainSound();

        stringFor = getString();
        resizePaint();

        setBitmap();
    }

    /**
     * rad is nextInt(500)/10 + 50, so 0..499 maps to 50..99; for example, 237 gives 23 + 50 = 73.
     * Width and height get the same value, which keeps the note square, and the setMove methods
     * derive the vertical speed from it.
     */
    private void setSize(){
        Random rnd = new Random(System.currentTimeMillis());
        int rad = rnd.nextInt(500) / 10 + 50;
        widthObject = rad;
        heightObject = rad;
        typeMove = rnd.nextInt(4);
    }

    public void onDraw(Canvas c, int mod, int widScr, int heiSrc){
        update();
        c.drawBitmap(bmp, positionX, positionY, null);
        if (phrase && touched){
            // The caption starts left of the note by 10 pixels per frame index plus 50 and is
            // clamped at the left edge. For example, positionX 60 with intBitmap 2 gives 60 - 70 =
            // -10, which is drawn at 0.
            int tmpX = positionX - intBitmap * 10 - 50;
            if ( tmpX < 0) tmpX = 0;
            // "LOL" in the text marks a line break. The part before it is drawn first and the part
            // after it one text height lower, both starting three quarters of the note's height
            // below its top (height 80 gives 40 + 20 = 60).
            if (stringFor.indexOf("LOL") != -1){
                c.drawText(stringFor.substring(0,stringFor.indexOf("LOL")),tmpX,positionY + heightObject / 2 + heightObject / 4, mPaint);
                c.drawText(stringFor.substring(stringFor.indexOf("LOL")+3),tmpX,positionY + heightObject / 2 + heightObject / 4 + mPaint.getTextSize(), mPaint);
            } else {
                c.drawText(stringFor,tmpX,positionY + heightObject / 2 + heightObject / 4, mPaint);
            }
        }
    }

    public String getString(){
        return getMainSound();
    }

    /**
     * Frame list for the touch animation, 24 ids in all: four note frames matching the current
     * look, 19 copies of hart_4, and bubble_7 last. In ObjectBear's changeBitmap, bubble_7 is the
     * id that ends a sequence.
     */
    private void setBitmap(){
        bitmap.clear();
        if (nota == 1){
            bitmap.add(R.drawable.notadv_2);
            bitmap.add(R.drawable.notadv_3);
            bitmap.add(R.drawable.notadv_4);
            bitmap.add(R.drawable.notadv_5);
        } else {
            bitmap.add(R.drawable.nota_2);
            bitmap.add(R.drawable.nota_3);
            bitmap.add(R.drawable.nota_4);
            bitmap.add(R.drawable.nota_5);
        }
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

    public void update(){
        // setSize only assigns 0 to 3 to typeMove, so exactly one of the four paths runs per
        // frame.
        switch (typeMove){
            case 0: setMove_1();
                break;
            case 1: setMove_2();
                break;
            case 2: setMove_3();
                break;
            case 3: setMove_4();
                break;
        }
    }

    /**
     * nota is not rerolled, so the note keeps its look while setSize picks a new size and path.
     * The old bitmap is recycled before the replacement is decoded, and the new image is scaled
     * only after setSize so that it uses the new size. nextInt(widthScreen) needs a positive
     * screen width, otherwise Random throws IllegalArgumentException; y is set to -50.
     */
    public void restart(){
        Random rnd = new Random(System.currentTimeMillis());

        bmp.recycle();
        int ball = 0;
        if (nota == 1){
            ball = R.drawable.notadv_1;
        }  else {
            ball = R.drawable.nota_1;
        }
        bmp = BitmapFactory.decodeResource(c.getResources(), ball);
        setSize();
        moveItem.setMoveItem(rnd.nextInt(widthScreen), -50);
        bmp = Bitmap.createScaledBitmap(bmp, widthObject, heightObject, true);
        resizePaint();
        stringFor = getString();
    }

    /**
     * speedY is widthObject/10 - 4, so sizes 50 to 99 give 1 to 5 (73 gives 3), and larger notes
     * move faster vertically. The x offsets run -3 for 20 steps, -2 for 10, +2 for 10, +3 for 40,
     * +2 for 10, -2 for 10 and -3 for 20, summing to zero over 120 steps. At step 120 the move is
     * skipped for one frame and step resets.
     */
    private void setMove_1(){
        int speedY = widthObject/10 - 4;
        if (step < 20){
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 30){
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 40){
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 80){
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 90){
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 100){
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 120){
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else {
            step = 0;
        }
    }

    /**
     * Mirror of setMove_1 with every x offset negated, so the swing starts to the other side. The
     * offsets still sum to zero over the 120-step cycle.
     */
    private void setMove_2(){
        int speedY = widthObject/10 - 4;
        if (step < 20){
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 30){
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 40){
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 80){
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 90){
            moveItem.setMove(-2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 100){
            moveItem.setMove(2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 120){
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else {
            step = 0;
        }
    }

    /**
     * Positive offsets come first: +2 for 10 steps, +3 for 40, +2 for 10. Then come -2 for 10, -3
     * for 40 (split over two equal branches) and -2 for 10. The sum is again zero, so each
     * 120-step cycle ends at the starting x.
     */
    private void setMove_3(){
        int speedY = widthObject/10 - 4;
        if (step < 10){
            moveItem.setMove( 2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 50){
            moveItem.setMove( 3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 60){
            moveItem.setMove( 2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 70){
            moveItem.setMove( -2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 90){
            moveItem.setMove(-3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 110){
            moveItem.setMove( -3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 120){
            moveItem.setMove( -2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else {
            step = 0;
        }
    }

    /**
     * Mirror of setMove_3 with every x offset negated; it also sums to zero per cycle.
     */
    private void setMove_4(){
        int speedY = widthObject/10 - 4;
        if (step < 10){
            moveItem.setMove( -2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 50){
            moveItem.setMove( -3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 60){
            moveItem.setMove( -2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 70){
            moveItem.setMove( 2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 90){
            moveItem.setMove(3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 110){
            moveItem.setMove( 3, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else if(step < 120){
            moveItem.setMove( 2, speedY);
            positionX = moveItem.getX();
            positionY = moveItem.getY();
            step++;
        }else {
            step = 0;
        }
    }

}
