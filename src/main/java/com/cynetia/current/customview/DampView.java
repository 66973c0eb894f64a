/*
 * A ScrollView that stretches a supplied ImageView when the user drags down while the image sits
 * at the top, and springs it back on release. dispatchTouchEvent records the image geometry on
 * ACTION_DOWN. On each ACTION_MOVE it resizes the image through its layout height, and on
 * ACTION_UP it starts a Scroller back toward the starting height, which computeScroll replays
 * frame by frame. atTop, isReleasing and lastTouchY carry state between events. setImageView must
 * be called before the first touch, since every event dereferences imageView.
 */
package com.cynetia.current.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 *
 * 享受回弹效果的ScrollView
 *
 */
public class DampView extends ScrollView {


    /**
     * Length in milliseconds of the spring-back Scroller started on ACTION_UP.
     */
    private static final int RETURN_DURATION = 500;

    /**
     * How far, in pixels, the image bottom may grow past its ACTION_DOWN position; with Damper's
     * 2.5 divisor this takes a 500 px drag.
     */
    private static final int MAX_OVERSCROLL = 200;
    private static final int MAX_PULL = 200;

    int startLeft;
    int startBottom;
    Damper damper;
    float downX;
    float downY;
    float touchX;
    float touchY;
    ImageView imageView;
    int imageHeight;
    int viewWidth;
    int viewHeight;
    private Scroller scroller;
    boolean isReleasing;
    /**
     * Equal y values in these two buffers are the test the code uses for the image being at the
     * top of this view.
     */
    private int[] imageLocation = new int[2];
    private int[] screenLocation = new int[2];
    private float lastTouchY;

    /**
     * Cleared when a gesture starts away from the top; ACTION_MOVE sets it again and resets downY
     * when the image reaches the top, so the stretch is measured from there.
     */
    private boolean atTop = true;

    public DampView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scroller = new Scroller(context);
    }

    public DampView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
    }

    public DampView(Context context) {
        super(context);
        scroller = new Scroller(context);
    }

    /**
     * 图片
     */
    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Normal dispatch runs first; the stretching below is extra, and the event is always
        // reported handled unless a release animation is still running.
        super.dispatchTouchEvent(event);

        int action = event.getAction();

        if (!scroller.isFinished()) {
            return super.onTouchEvent(event);
        }

        touchX = event.getX();
        touchY = event.getY();

        imageView.getLocationInWindow(imageLocation);
        getLocationOnScreen(screenLocation);

        int topDistance = imageView.getTop();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (imageLocation[1] != screenLocation[1]) {
                    atTop = false;
                }

                startLeft = imageView.getLeft();
                startBottom = imageView.getBottom();
                viewWidth = getWidth();
                viewHeight = getHeight();
                imageHeight = imageView.getHeight();

                downX = touchX;
                downY = touchY;

                // With a bottom of 300 and a 100 px drag, computeY gives 300 + 100 / 2.5 = 340.
                damper = new Damper(imageView.getLeft(), imageView.getBottom(), imageView.getLeft(), imageView.getBottom() + MAX_OVERSCROLL);
                break;

            case MotionEvent.ACTION_UP:

                if (imageLocation[1] == screenLocation[1]) {
                    isReleasing = true;

                    // Animates from the current left and bottom to (0, imageHeight), the height
                    // captured on ACTION_DOWN.
                    scroller.startScroll(imageView.getLeft(), imageView.getBottom(),
                            0 - imageView.getLeft(), imageHeight - imageView.getBottom(), RETURN_DURATION);
                    invalidate();
                }

                atTop = true;

                break;

            case MotionEvent.ACTION_MOVE:

                if (!atTop && imageLocation[1] == screenLocation[1]) {
                    downY = touchY;
                    atTop = true;
                }

                if (imageView.isShown() && topDistance >= 0) {

                    if (damper != null) {
                        float distanceY = touchY - downY;
                        int bottom = damper.computeY(distanceY);


                        //变小
                        if (!isReleasing && touchY < lastTouchY && imageView.getHeight() > imageHeight) {
                            // Shrinking pins the scroll to the top and re-reads both positions, so
                            // the top checks after the resize see the new layout.
                            scrollTo(0, 0);

                            imageView.getLocationInWindow(imageLocation);
                            getLocationOnScreen(screenLocation);

                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = bottom;
                            imageView.setLayoutParams(params);
                            if (imageView.getHeight() == imageHeight && imageLocation[1] == screenLocation[1]) {
                                isReleasing = true;
                            }

                            if (atTop && imageLocation[1] != screenLocation[1]) {
                                atTop = false;

                            }
                        }


                        //变大
                        if (bottom >= startBottom && bottom <= startBottom + MAX_OVERSCROLL && imageLocation[1] == screenLocation[1] && touchY > lastTouchY) {
                            // Growing needs downward motion, the image at the top and a bottom
                            // within startBottom to startBottom + MAX_OVERSCROLL.
                            ViewGroup.LayoutParams params = imageView.getLayoutParams();
                            params.height = bottom;
                            imageView.setLayoutParams(params);

                        }


                    }
                    // A true value from ACTION_UP suppresses the shrink branch only until the next
                    // move that gets here.
                    isReleasing = false;
                }

                lastTouchY = touchY;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            int x = scroller.getCurrX();
            int y = scroller.getCurrY();

            // Lays the image out at the Scroller's point directly, its bottom at y, so it shrinks
            // each frame without a layout pass.
            imageView.layout(0, 0, x + imageView.getWidth(), y);
            invalidate();

            // Heights at or below MAX_PULL are not written back into the layout params.
            if (!scroller.isFinished() && isReleasing && y > MAX_PULL) {
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                params.height = y;
                imageView.setLayoutParams(params);
            }
        }
    }

    /**
     * Each computed coordinate moves 1 px for every 2.5 px of finger travel.
     */
    public class Damper {
        private int startLeft;
        private int startBottom;

        public Damper(int startLeft, int startBottom, int endLeft, int endBottom) {
            this.startLeft = startLeft;
            this.startBottom = startBottom;
        }
        public int computeX(float distanceX) {
            return (int) (startLeft + distanceX / 2.5f);
        }
        public int computeY(float distanceY) {
            return (int) (startBottom + distanceY / 2.5f);
        }
    }
}
