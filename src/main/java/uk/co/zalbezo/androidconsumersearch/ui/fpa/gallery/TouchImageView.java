package uk.co.zalbezo.androidconsumersearch.ui.fpa.gallery;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import uk.co.zalbezo.androidconsumersearch.logging.LogFactory;

//TOUCHING THE SCREEN(BY A SINGLE-FINGER) AND DRAGGING IT WILL MOVE THE IMAGE IN THE SAME DIRECTION.
//DOUBLE TAP TOGGLES BETWEEN MIN SCALE AND MAX SCALE.
//TOUCHING AND DRAGGING WITH A SECOND FINGER(DUAL-DRAG ?) WILL ZOOM-IN OR ZOOM-OUT THE IMAGE - PINCH/SPREAD TYPE OF ZOOM.
//TOUCHEVENT IS PASSED TO PARENT WITHOUT BEING IMPACTED, IF THE IMAGE IS ALREADY SHOWN IN MIN SCALE.
//THIS KIND OF OPERATION EXPECTS THE IMAGE VIEWER TO BE A FULL-SCREEN VIEW
public class TouchImageView extends AppCompatImageView {

    public Paint paint;
    public Bitmap bitmap = null;
    public Matrix matrix = new Matrix();
    public Matrix savedMatrix = new Matrix();
    public PointF startPoint = new PointF();
    public static final int DRAG = 1;
    public static final int ZOOM = 2;
    public static final int NONE = 0;
    public int mode = NONE;
    //INITIALLY,WE CAN ASSUME THE SCREEN IS WHAT THE APP OCCUPIES IN THE DEVICE..
    public int screenWidth, screenHeight;
    public boolean animating = false;
    public float startDist = 1f;
    public PointF midPoint = new PointF();
    public float transX, transY;
    public float currentScale;
    public float minScale;//MINIMUM SCALE FOR THE IMAGE VIEW. CALCULATED INITIALLY BASED ON THE IMAGE/THE SCREEN SIZE
    public float maxScale = 2.0f;// MAX SCALE FOR THE IMAGE VIEW. 2X BY DEFAULT, 3X FOR IMAGES NARROWER THAN THE SCREEN
    public float animScale;//ANIMTING SCALE FACTOR
    public float targetX;
    public float targetY;
    public float targetScale;
    public float pivotX;// THE ZOOM IS ALWAYS DONE ONTO A POINT ON THE SCREEN AND THIS IS IT'S X COORD
    public float pivotY;// THE ZOOM IS ALWAYS DONE ONTO A POINT ON THE SCREEN AND THIS IS IT'S Y COORD
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the view.
     */
    public Handler handler = new Handler();//MAIN THREAD ASSOCIATED HANDLER ASSOCIATED TO MANAGE STATE UPDATES

    public TouchImageView(final Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }
    public final void init(Context context) {
        this.setFocusable(true);
        this.setFocusableInTouchMode(true);
        this.initPaint();
        this.gestureDetector = new GestureDetector(context, new GestureListener());
    }
    public final void initPaint() {
        paint = new Paint();
    }
    //*******************FILLS THE POINT WITH THE MIDPOINT OF THE FIRST TWO POINTERS
    public final void fillMidPoint(PointF point, MotionEvent event) {
        // With fewer than two pointers, the point is left unchanged.
        if(event.getPointerCount() >= 2) {
            float x = event.getX(0) + event.getX(1);
            float y = event.getY(0) + event.getY(1);
            point.set(x/2,y/2);
        }
    }
    public final float spacing(MotionEvent event) {
        if(event.getPointerCount() >= 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return(float)Math.sqrt(x*x+y*y);
        } else {
            return 0;
        }
    }
    //*******LETS THE PARENT VIEW INTERCEPT THE TOUCHES AGAIN
    public final void allowParentTouch() {
        this.getParent().requestDisallowInterceptTouchEvent(false);
    }
    //*******STOPS THE PARENT VIEW FROM INTERCEPTING THE TOUCHES
    public final void blockParentTouch() {
        this.getParent().requestDisallowInterceptTouchEvent(true);
    }
    //***********GETTER FOR THE TOUCH MODE
    public int getMode() { return this.mode; }
    @Override
    public void onDraw(Canvas canvas) {
        // Only the bitmap given to setImageBitmap is drawn, through this view's own matrix.
        if((null != bitmap) && (null != canvas)) {
            canvas.drawBitmap(bitmap,matrix,paint);
        }
    }
    //*********THIS IS THE MAIN CONTROLLER METHOD OF THE TOUCHIMAGEVIEW, IT'S WHERE MAIN TOUCH/ZOOM/PAN LOGIC IS HANDLED
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any scale other than the fitted minimum keeps the parent from intercepting, so pans and
        // pinches on a zoomed image are not stolen by a scrolling parent. At minimum scale the
        // parent is left free.
        if(Math.abs(currentScale) != Math.abs(minScale)) {
            blockParentTouch();
        }
        // A double tap consumed by the gesture detector skips the manual handling below. While an
        // animation runs, all touches are ignored so they cannot fight the runnables over the
        // matrix.
        if(!gestureDetector.onTouchEvent(event) && !animating) {
            float[] scaleMatrixValues = new float[9];
            //OPERATIONS START HERE!
            switch(event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    if(!animating) {
                        savedMatrix.set(matrix);
                        startPoint.set(event.getX(),event.getY());
                        mode = DRAG;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // NOOP
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    startDist = spacing(event);
                    // The 10 px floor keeps startDist from being near zero, since it later divides
                    // newDist. spacing() returns 0 for a single pointer, so that case never enters
                    // ZOOM.
                    if(startDist > 10f) {
                        savedMatrix.set(matrix);
                        fillMidPoint(midPoint,event);
                        mode = ZOOM;
                    }
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                case MotionEvent.ACTION_UP:
                    // Lifting either finger ends the gesture. The remaining finger does not drag
                    // again until a new ACTION_DOWN.
                    mode = NONE;
                    matrix.getValues(scaleMatrixValues);
                    transX = scaleMatrixValues[Matrix.MTRANS_X];
                    transY = scaleMatrixValues[Matrix.MTRANS_Y];
                    currentScale = scaleMatrixValues[Matrix.MSCALE_X];
                    if(!animating) {
                        fixTransBounds();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    //A DRAG ON AN IMAGE SHOWN AT MIN SCALE IS LEFT TO THE PARENT
                    if(mode == DRAG && Math.abs(currentScale - minScale) <= minScale * 0.001f) {
                        allowParentTouch();
                        return true;
                    }
                    blockParentTouch();
                    if(mode == DRAG && !animating) {
                        // Starting from savedMatrix each move makes dx/dy the total offset since
                        // ACTION_DOWN rather than an accumulating increment.
                        matrix.set(savedMatrix);
                        float dx = event.getX() - startPoint.x;
                        float dy = event.getY() - startPoint.y;
                        matrix.postTranslate(dx,dy);
                        matrix.getValues(scaleMatrixValues);
                        transX = scaleMatrixValues[Matrix.MTRANS_X];
                        transY = scaleMatrixValues[Matrix.MTRANS_Y];
                        currentScale = scaleMatrixValues[Matrix.MSCALE_X];
                    } else if(mode == ZOOM && !animating) {
                        float newDist = spacing(event);
                        if(newDist > 10f) {
                            // Scale is measured against the matrix saved at the second finger's
                            // down, so the ratio newDist/startDist is applied once, not compounded
                            // per move.
                            matrix.set(savedMatrix);
                            float scale  = newDist/startDist;
                            matrix.getValues(scaleMatrixValues);
                            currentScale = scaleMatrixValues[Matrix.MSCALE_X];
                            float nextScale = currentScale*scale;
                            // Clamp the result to [minScale, maxScale]. For example, with
                            // currentScale 0.5, maxScale 2 and scale 5, nextScale is 2.5, so
                            // postScale(4) lands exactly on 2.
                            if(nextScale <= minScale) {
                                matrix.postScale(minScale/currentScale,minScale/currentScale,midPoint.x,midPoint.y);
                            } else if(nextScale >= maxScale) {
                                matrix.postScale(maxScale/currentScale,maxScale/currentScale,midPoint.x,midPoint.y);
                            } else {
                                matrix.postScale(scale,scale,midPoint.x,midPoint.y);
                            }
                            matrix.getValues(scaleMatrixValues);
                            transX = scaleMatrixValues[Matrix.MTRANS_X];
                            transY = scaleMatrixValues[Matrix.MTRANS_Y];
                            currentScale = scaleMatrixValues[Matrix.MSCALE_X];
                        }
                    }
                    break;
                case MotionEvent.ACTION_OUTSIDE:
                    //Intentional No-Op
                case MotionEvent.ACTION_SCROLL:
                    //Intentional No-Op
            }
            //OPERATIONS END HERE!
            invalidate();
        }
        return true;
    }
    //*******SETS THE BITMAP AND FITS IT ONTO THE SCREEN, CENTRED
    @Override
    public void setImageBitmap(Bitmap bitmap) {
        if(null != bitmap) {
            this.bitmap = bitmap;
            // Bounds use display size, not view size, which relies on the view filling the screen.
            this.screenWidth = getResources().getDisplayMetrics().widthPixels;
            this.screenHeight = getResources().getDisplayMetrics().heightPixels;
            int imageWidth = (this.bitmap).getWidth();
            int imageHeight = (this.bitmap).getHeight();
            float initialScaleFactor = 0;
            //WE ARE TRYING TO SHOW THE ENTIRE BITMAP AT FIRST, AND THEN GIVE ZOOM/PAN FUNCTIONALITIES WHERE NECESSARY
            int centreX = 0;
            int centreY = 0;
            matrix.reset();
            maxScale = 2.0f;
            if(imageWidth < screenWidth) {
                maxScale = 3.0f;
            }
            //*******SCREEN-WIDTH BASED SCALE IN PORTRAIT, SCREEN-HEIGHT BASED SCALE IN LANDSCAPE
            if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                // Portrait fits the width and centres vertically. For example, a 1080x1920 screen
                // and a 540x720 image give scale 2, scaled height 1440, centreY (1920-1440)/2 =
                // 240. centreY goes negative if the scaled image is taller than the screen.
                initialScaleFactor = (float)screenWidth/imageWidth;
                centreX=0;
                centreY=(screenHeight - (int)(imageHeight*initialScaleFactor))/2;
                matrix.setScale(initialScaleFactor,initialScaleFactor);
                matrix.postTranslate(centreX,centreY);
            } else {
                // Landscape fits the height. For example, a 1920x1080 screen and an 800x600 image
                // give scale 1.8, scaled width 1440, centreX 240.
                initialScaleFactor = (float)screenHeight/imageHeight;
                centreX=(screenWidth - (int)(imageWidth*initialScaleFactor))/2;
                centreY=0;
                matrix.setScale(initialScaleFactor,initialScaleFactor);
                matrix.postTranslate(centreX,centreY);
            }
            //*********THE FOLLOWING FIELDS ARE FOR THE INITIAL VIEW OF THE IMAGE, WITHOUT ANY EFFECTS AND ONLY AUTOMATIC CENTERING
            transX = centreX;
            transY = centreY;
            currentScale = initialScaleFactor;
            // The fit scale becomes the minimum, so ACTION_MOVE at this scale hands drags to the
            // parent.
            minScale = initialScaleFactor;
            // A fitted scale above the absolute maximum takes the maximum relative to the fit.
            if(maxScale < minScale) {
                maxScale *= minScale;
            }
            invalidate();
        } else {
            LogFactory.d("bitmap is null");
        }
    }
    /**
     * The given matrix is used by reference, so later touches change the caller's instance.
     */
    public void setMatrix(Matrix matrix) { this.matrix = matrix; }
    public void setMinScale(float scale) { this.minScale = scale; }
    public void setMode(int mode) { this.mode = mode;}
    /*******************RESTORES THE MIN SCALE IF THE IMAGE WAS SHRUNK BELOW IT, THEN CHECKS FOR A GAP BETWEEN THE IMAGE BORDER AND THE SCREEN BORDER*************
    ************AN IMAGE LARGER THAN THE SCREEN IS ANIMATED BACK FLUSH WITH THE SCREEN EDGE, A SMALLER ONE IS ANIMATED TO THE CENTRE*****************
     */
    public final void fixTransBounds() {
        if(null == bitmap) return;
        float bottomFlushToScreenDelta = 0;
        float rightFlushToScreenDelta = 0;
        boolean compensateX = false;
        boolean compensateY = false;
        float[] scaleMatrixValues = new float[9];
        matrix.getValues(scaleMatrixValues);
        currentScale = scaleMatrixValues[Matrix.MSCALE_X];
        // Shrinking below the minimum is undone around the screen centre before the gaps are
        // measured.
        if(currentScale < minScale) {
            float scaleFactor = minScale/currentScale;
            float x = screenWidth/2f;
            float y = screenHeight/2f;
            matrix.postScale(scaleFactor,scaleFactor,x,y);
            invalidate();
        }
        matrix.getValues(scaleMatrixValues);
        currentScale = scaleMatrixValues[Matrix.MSCALE_X];
        transX = scaleMatrixValues[Matrix.MTRANS_X];
        transY = scaleMatrixValues[Matrix.MTRANS_Y];
        //*************calculating the potential gaps
        bottomFlushToScreenDelta = screenHeight-(int)(bitmap.getHeight()*currentScale);
        rightFlushToScreenDelta = screenWidth-(int)(bitmap.getWidth()*currentScale);
        if(rightFlushToScreenDelta < 0) {
            if(transX > 0) {
                targetX = 0;
                compensateX = true;
            } else {
                if(transX < rightFlushToScreenDelta) {
                    targetX = rightFlushToScreenDelta;
                    compensateX = true;
                }
            }
        } else {
            targetX = rightFlushToScreenDelta/2;
            compensateX = true;
        }
        if(bottomFlushToScreenDelta < 0) {
            if(transY > 0) {
                targetY = 0;
                compensateY = true;
            } else {
                if(transY < bottomFlushToScreenDelta) {
                    targetY = bottomFlushToScreenDelta;
                    compensateY = true;
                }
            }
        } else {
            targetY = bottomFlushToScreenDelta/2;
            compensateY = true;
        }
        if(compensateX || compensateY) {
            // An axis needing no correction keeps its current translation, so the animation moves
            // only the other axis.
            if(!compensateY) {
                targetY = transY;
            }
            if(!compensateX) {
                targetX = transX;
            }
            animating = true;
            // Removing first keeps a single pending animation. The run starts after 100 ms.
            handler.removeCallbacks(translateRunnable);
            handler.postDelayed(translateRunnable,100);
        }
    }
    //*******RUNNABLES FOR ANIMATION
    public Runnable translateRunnable = new Runnable() {
        @Override
        public void run() {
            float[] scaleMatrixValues = new float[9];
            // Each 25 ms step moves 30% of the remaining distance, so 100 px left becomes 70, then
            // 49. Once both axes are within 5 px, the last step snaps exactly onto the target.
            if(!(Math.abs(targetX - transX) < 5 && Math.abs(targetY -transY) < 5)) {
                animating = true;
                matrix.getValues(scaleMatrixValues);
                transX = scaleMatrixValues[Matrix.MTRANS_X];
                transY = scaleMatrixValues[Matrix.MTRANS_Y];
                currentScale = scaleMatrixValues[Matrix.MSCALE_X];
                float changeX = 0.3f*(targetX - transX);
                float changeY = 0.3f*(targetY - transY);
                matrix.postTranslate(changeX,changeY);
                handler.postDelayed(translateRunnable,25);
            } else {
                animating = false;
                handler.removeCallbacks(translateRunnable);
                matrix.getValues(scaleMatrixValues);
                transX = scaleMatrixValues[Matrix.MTRANS_X];
                transY = scaleMatrixValues[Matrix.MTRANS_Y];
                currentScale = scaleMatrixValues[Matrix.MSCALE_X];
                float changeX = targetX - transX;
                float changeY = targetY - transY;
                matrix.postTranslate(changeX,changeY);
            }
            invalidate();
        }
    };
    public Runnable zoomRunnable = new Runnable() {
        @Override
        public void run() {
            // currentScale is tracked arithmetically here rather than read back from the matrix.
            float factor = targetScale/currentScale;
            float deltaFactor = factor - 1;
            // Within 5% of the target ratio, the zoom snaps exactly and hands over to
            // fixTransBounds to re-clamp the translation.
            if(Math.abs(deltaFactor) > 0.05) {
                animating = true;
                // When growing, each 15 ms step covers 20% of the remaining ratio. For example,
                // scale 1 toward 2 gives factor 2 and a step of 1.2. An overshooting step is
                // undone and falls through to the exact snap.
                if(targetScale > currentScale) {
                    animScale = 1+0.2f*(deltaFactor);
                    currentScale *= animScale;
                    if(currentScale > targetScale) {
                        currentScale /= animScale;
                        animScale = 1;
                    }
                } else {
                    // When shrinking, each step covers half the remaining ratio. For example,
                    // scale 2 toward 1 gives factor 0.5, a step of 0.75, and a new scale of 1.5.
                    animScale = 1-0.5f*(1-factor);
                    currentScale *= animScale;
                    if(currentScale < targetScale) {
                        currentScale /= animScale;
                        animScale = 1;
                    }
                }
                if(animScale != 1) {
                    matrix.postScale(animScale,animScale,pivotX,pivotY);
                } else {
                    animating = false;
                    animScale = 1;
                    matrix.postScale(targetScale/currentScale,targetScale/currentScale,pivotX,pivotY);
                    currentScale=targetScale;
                    handler.removeCallbacks(zoomRunnable);
                    invalidate();
                    fixTransBounds();
                    return;
                }
                handler.postDelayed(zoomRunnable,15);
                invalidate();
            } else {
                animating = false;
                animScale = 1;
                matrix.postScale(targetScale/currentScale,targetScale/currentScale,pivotX,pivotY);
                currentScale=targetScale;
                handler.removeCallbacks(zoomRunnable);
                invalidate();
                fixTransBounds();
            }

        }
    };
    public GestureDetector gestureDetector;
    //*******GESTURE EVENT LISTENER
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(MotionEvent e) { return false;}
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            animScale = 1;
            // animating is set before the first zoom step so onTouchEvent ignores touches straight
            // away.
            animating = true;
            pivotX =  e.getX();
            pivotY = e.getY();
            // Within 0.1 of maxScale, a double tap returns to the minimum. Any other scale goes to
            // the maximum, pivoting on the tapped point.
            if(Math.abs(currentScale - maxScale) > 0.1) {
                targetScale = maxScale;
            } else {
                targetScale = minScale;
            }
            handler.removeCallbacks(zoomRunnable);
            handler.post(zoomRunnable);
            return true;
        }
    }
}
