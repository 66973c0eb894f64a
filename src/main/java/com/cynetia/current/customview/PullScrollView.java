/*
 * A ScrollView that, when pulled down from the top, moves a separate header and its own first
 * child downward with damping, reports the pull through TurnListener, and animates both back on
 * release. onInterceptTouchEvent records the start point and header origin on ACTION_DOWN.
 * onTouchEvent sends moves to onPull, which runs the State machine and lays out header and content
 * by hand, and sends releases to animateBack. A release past the refresh threshold instead calls
 * onRefresh and waits for finishRefresh. setHeader must be called before touches arrive.
 */
package com.cynetia.current.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

import com.cynetia.current.R;

/**
 *
 * 拉动显示隐藏的Header的ScrollView
 */
public class PullScrollView extends ScrollView {

    /**
     * Applied once for the content offset and twice for the header offset and the reported pull
     * distance.
     */
    private static final float DAMP_RATIO = 0.5f;

    private static final int REFRESH_DISTANCE = 100;

    public enum State {
        UP, DOWN, NORMAL, REFRESH
    }

    /**
     * Read from the headerMinHeight and headerMaxHeight attributes, -1 when absent; maxHeight
     * limits content movement in onPull.
     */
    private int minHeight;
    private int maxHeight;

    private float startY;

    private boolean isIntercepting = false;
    private boolean isDragging = false;
    private View header;
    private View content;
    /**
     * Content bounds captured at the start of a drag; animateBack empties them again.
     */
    private Rect contentRect = new Rect();
    private TurnListener turnListener;
    private int touchSlop;
    /**
     * Lets the next pull measure its distance from the moment scrolling reached the top instead of
     * from ACTION_DOWN.
     */
    private boolean wasAtTop = false;
    private State state = State.NORMAL;
    private float pullDistance;

    private int headerTopOrigin;
    private int headerBottomOrigin;
    private int headerTop;
    private int headerBottom;

    private float animProgress;
    private float currentOffset;

    public PullScrollView(Context context) {
        super(context);
        init(context, null);
    }


    public PullScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }


    private void init(Context context, AttributeSet attrs) {
        setOverScrollMode(OVER_SCROLL_NEVER);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PullScrollView);
            if (typedArray != null) {
                minHeight = (int) typedArray.getDimension(R.styleable.PullScrollView_headerMinHeight, -1);
                maxHeight = (int) typedArray.getDimension(R.styleable.PullScrollView_headerMaxHeight, -1);
                typedArray.recycle();
            }
        }
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();


    }


    public void setHeader(View header) {
        this.header = header;
    }

    /**
     * 拉动Header拖动引发事件监听
     */
    public void setOnTurnListener(TurnListener turnListener) {
        this.turnListener = turnListener;
    }

    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            // Only the first child moves when pulled; with no child, onTouchEvent skips pull
            // handling.
            content = getChildAt(0);
        }

        super.onFinishInflate();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (getScrollY() == 0) {
            wasAtTop = true;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        boolean response;
        try {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                startY = motionEvent.getY();
                // Captured on every ACTION_DOWN so pulls and release animations work from the
                // header's resting position.
                headerTop = headerTopOrigin = header.getTop();
                headerBottom = headerBottomOrigin = header.getBottom();
            }
            response = super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            response = false;
        }
        return response;

    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        boolean response = true;
        if (content != null) {
            doTouchEvent(motionEvent);
        }
        try {
            // While a pull is intercepted, ScrollView's own scrolling is skipped and the event
            // reported handled.
            if (!isIntercepting) {
                response = super.onTouchEvent(motionEvent);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        return response;
    }

    private void doTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:

                // A release past the refresh threshold leaves everything pulled out until
                // finishRefresh, which also clears the drag flags.
                if (state == State.REFRESH) {
                    if (turnListener != null) {
                        turnListener.onRefresh();
                    }
                    break;
                }

                // Only a drag that actually moved content is animated back.
                if (canRelease()) {
                    animateBack();
                }
                if (getScrollY() == 0) {
                    state = State.NORMAL;
                }
                isDragging = false;
                isIntercepting = false;
                break;

            case MotionEvent.ACTION_MOVE:
                onPull(motionEvent);
                break;
        }
    }

    public void finishRefresh() {
        // Same release steps as a normal ACTION_UP; call after onRefresh to return the pull to
        // rest.
        if (canRelease()) {
            animateBack();
        }
        if (getScrollY() == 0) {
            state = State.NORMAL;
        }
        isDragging = false;
        isIntercepting = false;
    }


    private void onPull(MotionEvent motionEvent) {
        if (getScrollY() == 0) {
            state = State.NORMAL;
            if (wasAtTop) {
                wasAtTop = false;
                startY = motionEvent.getY();
            }
        }

        float deltaY = motionEvent.getY() - startY;

        //下拉达到刷新极限距离
        if (deltaY * DAMP_RATIO * DAMP_RATIO > getResources().getDimension(R.dimen.base_dimen_130)) {
            // The test uses the header distance, a quarter of the drag: for a dimension of 130 px,
            // REFRESH starts after more than 520 px of travel.
            state = State.REFRESH;
        }

        // The first move fixes UP or DOWN until scroll position 0 resets the state to NORMAL.
        if (deltaY < 0f && state == State.NORMAL) {
            state = State.UP;
        } else if (deltaY > 0f && state == State.NORMAL) {
            state = State.DOWN;
        }

        if (state == State.UP) {
            if (deltaY < 0f) {
            } else {
                deltaY = 0f;
            }
            // An upward pull never drags, because deltaY stays at or below zero and fails the
            // touch-slop test.
            isDragging = false;
            isIntercepting = false;
        } else if (state == State.DOWN) {
            // Interception starts once the drag reaches the current scroll offset; upward travel
            // within a downward pull is clamped to zero.
            if (getScrollY() <= deltaY) {
                isIntercepting = true;
                isDragging = true;
            }

            if (deltaY < 0f) {
                deltaY = 0f;
            }
        }

        if (deltaY >= touchSlop) {
            isDragging = true;
        } else {
            isDragging = false;
        }

         if (isDragging) {
            if (contentRect.isEmpty()) {
                contentRect.set(content.getLeft(), content.getTop(), content.getRight(), content.getBottom());
            }
            // A 200 px drag moves the header and reported distance 200 × 0.25 = 50 px and the
            // content 200 × 0.5 = 100 px.
            pullDistance = deltaY * DAMP_RATIO * DAMP_RATIO;
            currentOffset = pullDistance;
            if (turnListener != null) {
                turnListener.onPull(currentOffset);
            }

            headerTop = (int) (headerTopOrigin + pullDistance);
            headerBottom = (int) (headerBottomOrigin + pullDistance);

             float offset = deltaY * DAMP_RATIO;
             int newTop = (int) (contentRect.top + offset);
             int newBottom = (int) (contentRect.bottom + offset);

             int diff = headerBottom - maxHeight;

             // Layout happens only while the new content top is no greater than the header bottom
             // minus maxHeight; otherwise both keep their last positions.
             if (newTop <= diff) {
                 content.layout(contentRect.left, newTop, contentRect.right, newBottom);
                 header.layout(header.getLeft(), headerTop, header.getRight(), headerBottom);

             }
        }
    }

    private void animateBack() {
        AnimationSet animationSet = new AnimationSet(true);

        BackAnimation backAnimation = new BackAnimation();
        // The header is laid at its origin at once while a translation from the pulled distance to
        // zero runs with BackAnimation for 200 ms.
        TranslateAnimation translateAnimation = new TranslateAnimation(0f, 0f, Math.abs(headerTopOrigin - headerTop), 0f);
        animationSet.addAnimation(backAnimation);
        animationSet.addAnimation(translateAnimation);
        animationSet.setDuration(200);
        header.startAnimation(animationSet);
        header.layout(header.getLeft(), headerTopOrigin, header.getRight(), headerBottomOrigin);

        TranslateAnimation anim = new TranslateAnimation(0f, 0f, content.getTop(), contentRect.top);
        anim.setDuration(200);
        content.startAnimation(anim);
        // Emptying contentRect afterward makes canRelease false until the next drag captures
        // bounds.
        content.layout(contentRect.left, contentRect.top, contentRect.right, contentRect.bottom);

        contentRect.setEmpty();
    }

    private boolean canRelease() {
        return !contentRect.isEmpty() && isDragging;
    }

    private class BackAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            animProgress = interpolatedTime;
            // The reported offset shrinks linearly: a 50 px pull reports 30 px at progress 0.4 and
            // 0 at the end.
            currentOffset = pullDistance * (1f - animProgress);
            if (turnListener != null) {
                turnListener.onRelease(currentOffset);
            }
        }
    }


    /**
     * onPull gets the header distance on each dragging move, onRelease the decaying distance per
     * frame, onRefresh a release past the threshold.
     */
    public interface TurnListener {

        void onRefresh();

        void onPull(float distance);

        void onRelease(float distance);
    }
}
