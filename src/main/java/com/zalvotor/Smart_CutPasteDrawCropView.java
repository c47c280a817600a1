/*
 * A View that lets the user trace a freehand outline over a bitmap and cuts out the traced region.
 * The bitmap is placed at an offset inside an off-screen buffer built in onSizeChanged. Touch
 * events extend a dashed path and, during moves, draw a magnifier into the buffer. On release the
 * path is closed and filled as a mask, the source is drawn through it with SRC_IN, and the result
 * is cropped to the path's bounds. The crop goes to croppedBitmap and Smart_CutPasteUtils.bmp,
 * ZalvoTor.activity is told to show or remove its buttons, and saveCropedPath writes the last crop
 * as a PNG in the background.
 */
package com.zalvotor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import creative.appz.studeo.beardphoto.editor.ZalvoTor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Smart_CutPasteDrawCropView extends View {

    /**
     * Smallest move in pixels, on either axis, that adds a path segment; smaller jitters are
     * ignored.
     */
    private static final float TOUCH_TOLERANCE = 4;

    /**
     * Buffer the size of the view. It holds the image and the magnifier drawings, and onDraw
     * paints it.
     */
    private Bitmap  mBitmap;
    private Canvas  mCanvas;
    /**
     * Selection outline, drawn dashed on top of the buffer and never baked into it.
     */
    private Path    mPath;
    private Paint   mBitmapPaint;
    Context context;
    private Paint circlePaint;
    /**
     * Circle of radius 10dp that follows the latest finger position.
     */
    private Path circlePath;
    private Paint mPaint;

    public Smart_CutPasteDrawCropView(Context c, Bitmap b) {

        super(c);
        context = c;
        sourceBitmap=b;
        //---------- here reading the original size of bitmap -------------------
        bb_h=sourceBitmap.getHeight();
        bb_w=sourceBitmap.getWidth();
        //---------- here setting the free hand drawing drawing paint -------------
        circlePaint = new Paint();
        circlePath = new Path();
        circlePaint.setAntiAlias(true);
        circlePaint.setColor(Color.BLUE);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeJoin(Paint.Join.MITER);
        circlePaint.setStrokeWidth(4f);
        mPath = new Path();
        mBitmapPaint = new Paint(Paint.DITHER_FLAG);
        //--------- this is the dashed paint for the selection path -------------------------
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setPathEffect(new DashPathEffect(new float[] {10, 20}, 0));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(convertDpToPixel(2));
        //-------------- here getting the current screen sizes --------------
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        d_width = displayMetrics.widthPixels;
        d_height = displayMetrics.heightPixels;
        px1 = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,64,context.getResources().getDisplayMetrics());
        // A bitmap as wide as the screen is centred vertically in the height left after 64dp;
        // otherwise it is centred horizontally at the top. Example: a 1080x1920 screen, a
        // 1080x1200 bitmap and 64dp = 168px gives start_h = (1920 - 1368) / 2 = 276.
        if (d_width==bb_w)
        {
            start_w = 0;
            start_h=(d_height-(px1+bb_h))/2;
        }
        else
        {
            start_w = (d_width-bb_w)/2;
            start_h=0;
        }

    }

    public int d_width ;
    public int d_height ;

    int bb_h;
    int bb_w;
    Bitmap sourceBitmap;
    /**
     * start_w and start_h are the image's top-left corner in the view, used to map touches to
     * bitmap coordinates.
     */
    int px1,start_h,start_w;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        final int specModeW = MeasureSpec.getMode(widthMeasureSpec);
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        final int specModeH = MeasureSpec.getMode(heightMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);

        // AT_MOST sizes are capped at this value, and UNSPECIFIED takes the screen's size.
        int size = 1073741824;
        if (specModeW != MeasureSpec.EXACTLY) {
            if (specModeW == MeasureSpec.AT_MOST) {
                specSizeW = Math.min(size, specSizeW);
            } else {
                specSizeW = d_width;
            }
        }
        if (specModeH != MeasureSpec.EXACTLY) {
            if (specModeH == MeasureSpec.AT_MOST) {
                specSizeH = Math.min(size, specSizeH);
            } else {
                specSizeH = d_height;
            }
        }
        setMeasuredDimension(specSizeW, specSizeH);

    }
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // A new buffer on every size change, so earlier magnifier drawings are lost. The image is
        // redrawn at the stored offset, which is not recomputed from w and h.
        mBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        mCanvas.drawBitmap(sourceBitmap, start_w,start_h, null);

        mCanvas.drawColor(Color.TRANSPARENT);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Buffer first, then the outline and the finger circle on top.
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
        canvas.drawPath(mPath, mPaint);
        canvas.drawPath(circlePath, circlePaint);
    }
    private float mX, mY;
    private void touch_start(float x, float y) {
        // A path still present means the last release was kept as a selection, so its buttons are
        // removed before starting again.
        if(!mPath.isEmpty())//------- here removing previous selection buttons -----
            ZalvoTor.activity.removeButtonsView();

        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        mY = y;
        // The start point is kept so that touch_up can close the outline back to it.
        startX=mX;
        startY=mY;
    }
    private void touch_move(float x, float y) {
        float dx = Math.abs(x - mX);
        float dy = Math.abs(y - mY);

        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            // The curve ends at the midpoint of the old and new points, with the old point as
            // control, which smooths the line. A midpoint below 5 is replaced by the old
            // coordinate plus 5: old x 2 and new x 6 give 4, which becomes 7.
            int a=(int)((mX+x)/2),b=(int)((mY+y)/2);
            if(a<5)
                a=(int)(mX+5);
            if(b<5)
                b=(int)(mY+5);
            mPath.quadTo(mX, mY, a,b);
            mX = x;
            mY = y;
            circlePath.reset();
            circlePath.addCircle(mX, mY, convertDpToPixel(10), Path.Direction.CW);
        }
    }
    float startX,startY;
    private void touch_up() {
        // Lines to the last point and then back to the start close the outline before its bounds
        // are taken.
        mPath.lineTo(mX, mY);
        mPath.lineTo(startX, startY);
        RectF rectangle = new RectF();
        mPath.computeBounds(rectangle, true);
        float pathX = rectangle.left;
        float pathY = rectangle.top;
        float pathWidth=rectangle.right-rectangle.left;
        float pathHeight=rectangle.bottom-rectangle.top;
        // Outlines under 4 pixels wide or tall, such as plain taps, are dropped and clear the
        // selected flag.
        if(pathWidth<4||pathHeight<4){
            mPath.reset();
            Smart_CutPasteUtils.isPathSelected=false;
        }
        else{

            ZalvoTor.activity.addButtonsView((int)startX,(int)startY);
            Smart_CutPasteUtils.isPathSelected=true;
            circlePath.reset();
            //--------- here creating new blank space for drawing the cropped portion ---------
            croppedBitmap = Bitmap.createBitmap(mBitmap.getWidth(), mBitmap.getHeight(),Bitmap.Config.ARGB_8888);
            Canvas canvasForCropping = new Canvas(croppedBitmap);
            Paint paintSelectedPath = new Paint();
            paintSelectedPath.setAntiAlias(true);
            //-------- here drawing the path which we have selected ---------------
            canvasForCropping.drawPath(mPath, paintSelectedPath);
            paintSelectedPath.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            //--------- here drawing the selected portion of original bitmap after the drawing the selected path ---------------
            canvasForCropping.drawBitmap(sourceBitmap, start_w,start_h,paintSelectedPath);
            //----------- here croping the bitmap on basis of the set path  -------
            croppedBitmap = Bitmap.createBitmap(croppedBitmap,(int)pathX,(int)pathY,(int)pathWidth,(int)pathHeight);

            Log.i("Rectangle"," L= "+pathX+" T= "+pathY+" W= "+pathWidth+" H= "+pathHeight);
            // The same crop is shared through the static field and kept in croppedBitmap for
            // saving.
            Smart_CutPasteUtils.bmp=croppedBitmap;
        }

    }
    public Bitmap getCropedBitmap(){
        return croppedBitmap;
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // Other actions, such as cancel, change nothing. Returning true keeps the rest of the
        // gesture coming to this view.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touch_start(x, y);

                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                {
                    int magnifyingRadius=45;
                    int visibilityFactor=8;
                    int leftMargin=8;
                    int topMargin=8;
                    // The magnifier shows only when the touch is at least 45dp inside every image
                    // edge, so the 90dp square taken from sourceBitmap stays within it.
                    // It is drawn into mCanvas and so stays in the buffer.
                    if(x>(start_w+convertDpToPixel(magnifyingRadius))&&  y>(start_h+convertDpToPixel(magnifyingRadius))&&  x<(start_w+bb_w-convertDpToPixel(magnifyingRadius))&&y<(start_h+bb_h-convertDpToPixel(magnifyingRadius)) ){

                        Paint transparentPaint=new Paint();
                        transparentPaint.setColor(Color.WHITE);
                        transparentPaint.setAlpha(visibilityFactor);//to make the box transparent
                        transparentPaint.setStrokeWidth(3);
                        //--------- here drawing the box behind the zoomed view ------------
                        mCanvas.drawRect(start_w+convertDpToPixel(leftMargin), start_h+convertDpToPixel(topMargin), start_w+convertDpToPixel(102), start_h+convertDpToPixel(102), transparentPaint);
                        //--------- here drawing the zoomed view ----------------------------
                        Bitmap magnifyingGlass = Bitmap.createBitmap(sourceBitmap, (int)x-(int)(convertDpToPixel(magnifyingRadius))-start_w,(int)y-(int)convertDpToPixel(magnifyingRadius)-start_h, (int)convertDpToPixel(magnifyingRadius*2),(int)convertDpToPixel(magnifyingRadius*2));

                        // The zoomed square is drawn 10dp inside the image corner, over the box.
                        mCanvas.drawBitmap(magnifyingGlass,start_w+convertDpToPixel(10),start_h+convertDpToPixel(10),null);
                    }
                    // Move points are clamped to the image rectangle so that the outline stays on
                    // the picture; the down point is used as given.
                    if(x<start_w)
                        x=start_w;
                    if(y<start_h)
                        y=start_h;
                    if(x>=(start_w+bb_w))
                        x=start_w+bb_w;
                    if(y>=(start_h+bb_h))
                        y=start_h+bb_h;
                    touch_move(x, y);
                invalidate();}
                break;
            case MotionEvent.ACTION_UP:
                touch_up();
                invalidate();
                break;
        }
        return true;
    }
    /**
     * Uses the system display metrics, not the view's context: dp times densityDpi / 160, rounded.
     * 10dp at 420dpi is 26.25, returned as 26.0.
     */
    public static float convertDpToPixel(float dp){
        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        float px = dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT);
        return Math.round(px);
    }
    /**
     * Clears the outline and removes the buttons, but croppedBitmap and the shared
     * Smart_CutPasteUtils fields keep their values.
     */
    public void resetPath(){
        if(mPath!=null){
        mPath.reset();
        ZalvoTor.activity.removeButtonsView();
        }
        invalidate();
    }
    private Bitmap croppedBitmap;
    /**
     * Always returns false at once. The file is written later on a background thread, and the
     * outcome is shown on the main thread.
     */
    public boolean saveCropedPath(){
      //----------- here starting a asyntask for saving a path as photo ---------------
        new SaveCropTask().execute();
    return false;
    }
    /**
     * Number used in the next file name; it is shared by every save task from this view.
     */
    int saveCount=0;
    /**
     * An inner class, so it reads the view's context, croppedBitmap and saveCount at the time it
     * runs.
     */
    class SaveCropTask extends AsyncTask<Void, Void, Integer>{
        @Override
        protected Integer doInBackground(Void... voids) {
            String root;
            // The target is Android/data/<package>/Crops/cropN.png under external storage, with N
            // from saveCount.
            root = Environment.getExternalStorageDirectory() + "/Android/data/"
                    + context.getPackageName() + "/Crops";
            File sdImageMainDirectory = new File(root, "crop"+saveCount+".png");
            File file1 = new File(sdImageMainDirectory.getParent());
            // The mkdirs result is not checked. If the folder is missing, opening the stream
            // throws FileNotFoundException, an IOException, and the task returns -1.
            if (!file1.exists()) {
                file1.mkdirs();
            }
            if (!sdImageMainDirectory.exists()) {
                try {
                    sdImageMainDirectory.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            try {
                FileOutputStream out = new FileOutputStream(sdImageMainDirectory);
                croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
                // The count advances only when the file was written, so a failed save reuses the
                // same name. The number of the saved crop is handed on, -1 for a failed save.
                return saveCount++;
            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            }
        }

        @Override
        protected void onPostExecute(Integer saved) {
            // Only a failure, or the first save (number 0), shows a message; later saves are
            // silent.
            if (saved < 0) {
                Toast.makeText(context, "Crop not saved", Toast.LENGTH_LONG).show();
            } else if (saved == 0) {
                Toast.makeText(context, "You can create more crops\n start cropping...", Toast.LENGTH_LONG).show();
            }
        }
    }

}
