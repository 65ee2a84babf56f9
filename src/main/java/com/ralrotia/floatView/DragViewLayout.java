/*
 * Turns a RelativeLayout into a finger-draggable float that moves by rewriting its own left and
 * top margins on every move, clamped to the screen less the mMinWidth and mMinHeight insets. On
 * lift or cancel it animates horizontally to the nearer side. After a 3-second delay it tucks half
 * of itself past that side. mLeft, mRight, mTop and mBottom carry the position from each DOWN
 * through the moves and the snap animation. The delayed tuck runnable checks isDrag, isAnimating
 * and isLeft before acting. OnDragCallBack reports the first drag move of a gesture and the end of
 * each snap.
 */
package com.ralrotia.floatView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import com.ralrotia.utils.CutoutUtil;

public class DragViewLayout extends RelativeLayout {

    /**
     * Raw screen coordinates of the previous event; each move shifts the view by the difference
     * from these.
     */
    int mLastX;
    int mLastY;
    /**
     * Raw coordinates at DOWN, used only for the touch-slop test, so the test measures total
     * travel rather than per-event steps.
     */
    int mDownX;
    int mDownY;
    /**
     * Edges in parent coordinates, seeded from getLeft() and the other getters on DOWN, then
     * advanced by moves and by the snap animation.
     */
    int mLeft, mRight;
    int mTop, mBottom;
    /**
     * Read once from the display metrics in the constructor and not refreshed afterwards.
     */
    int mScreenWidth;
    int mScreenHeight;
    /**
     * Own size, captured in onLayout; every margin and clamp calculation depends on it.
     */
    int mWidth;
    int mHeight;
    /**
     * Left inset: the CutoutUtil value in landscape, otherwise 0.
     */
    int mMinWidth;
    int mMinHeight;//最小的纵向偏移，竖屏时是状态栏高度，横屏时为0


    /**
     * Side the view belongs to; set by the horizontal clamps during a move and by startAnim, and
     * read by the tuck, showComplete and the subclass.
     */
    boolean isLeft = true;
    boolean isDrag = false;
    /**
     * True from startAnim until that animation ends; the tuck runnable and the subclass's popup
     * both stand down while it is set.
     */
    boolean isAnimating = false;
    int mTouchSlop = 0;

    private OnDragCallBack mOnDragCallBack;
    /**
     * Moves the view half off its side, keeping the current top; it does nothing while a drag or a
     * snap is in progress.
     */
    private Runnable mStayEdgeRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isAnimating) {
                if (!isDrag) {
                    if (!isLeft) {//如果是在靠右的，设置靠右边缘靠贴效果
                        LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
                        // Example: screen 1080, width 120 gives a left margin of 1020, leaving 60
                        // px visible.
                        layoutParams.setMargins(mScreenWidth - mWidth / 2, getTop(), mScreenWidth + mWidth / 2, 0);
                        setLayoutParams(layoutParams);
                    } else {//如果是在左边缘停靠
                        LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
                        // A negative left margin pushes half the width past mMinWidth; e.g.
                        // mMinWidth 0, width 120 gives -60.
                        layoutParams.setMargins(mMinWidth - mWidth / 2, getTop(), mMinWidth, 0);
                        setLayoutParams(layoutParams);

                    }
                }
            }
        }
    };


    public DragViewLayout(Context context) {
        this(context, null);
    }

    public DragViewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The context must be an Activity, because it is cast for CutoutUtil.
     */
    public DragViewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = context.getResources().getDisplayMetrics().heightPixels;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        //横屏时用上，其余情况用下
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            mMinWidth = CutoutUtil.calCutStatusHeight((Activity) context);
            mMinHeight = 0;
        } else {
            mMinWidth = 0;
            mMinHeight = CutoutUtil.calCutStatusHeight((Activity) context);
        }

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        stayEdge();
    }

    /**
     * Runs before the children see the event, so position tracking happens even when the touch
     * lands on a child view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN://手指按下的时候
                removeCallbacks(mStayEdgeRunnable);//移除停靠效果的任务，也记录当前位置的坐标信息
                // Current edges are re-read here because the animation and the tuck change margins
                // without keeping mRight or mTop in step.
                mLeft = getLeft();
                mRight = getRight();

                mTop = getTop();
                mBottom = getBottom();

                mLastX = (int) ev.getRawX();
                mLastY = (int) ev.getRawY();
                mDownX = mLastX;
                mDownY = mLastY;
                break;
            case MotionEvent.ACTION_UP://手指抬起的时候
            case MotionEvent.ACTION_CANCEL:
                // A plain tap on a view already at an edge does not animate. isDrag is reset only
                // here, on lift or cancel.
                if (isDrag || !isStayEdge()) {//如果是拖动抬起或者是没有贴边的时候，需要再执行贴边效果

                    startAnim();
                    isDrag = false;
                }
                break;
            case MotionEvent.ACTION_MOVE://拖动的时候
                int curX = (int) ev.getRawX();
                int curY = (int) ev.getRawY();
                int disX = curX - mLastX;
                int disY = curY - mLastY;
                // The slop is compared with the distance from DOWN either way, so a slow or
                // vertical drag counts too; the snap it starts on lift makes the image drop that
                // lift's click.
                if (Math.abs(curX - mDownX) > mTouchSlop || Math.abs(curY - mDownY) > mTouchSlop) {//判断事件为拖动事件
                    // isDrag stays true until ACTION_UP or ACTION_CANCEL, so onStartDrag fires at
                    // most once per gesture.
                    if (!isDrag) {//如果不是拖动，并且回调不为空，执行拖动回调事件，优化拖动事件的回调
                        if (null != mOnDragCallBack) {//实现拖动回调
                            mOnDragCallBack.onStartDrag();
                        }
                    }
                    isDrag = true;
                }
                //实现效果
                mLeft = mLeft + disX;
                mRight = mRight + disX;
                mTop = mTop + disY;
                mBottom = mBottom + disY;
                // Position follows the finger even before the slop is passed. Example with
                // mMinWidth 0, width 120 and screen 1080: mLeft -30 clamps to 0..120 with isLeft
                // true, and mRight 1100 clamps to 960..1080 with isLeft false.
                if (mLeft < mMinWidth) {//防止从左边拖出屏幕
                    mLeft = mMinWidth;
                    isLeft = true;
                    mRight = mMinWidth + mWidth;
                }
                if (mRight >= mScreenWidth) {//防止从右边拖出屏幕
                    isLeft = false;
                    mRight = mScreenWidth;
                    mLeft = mScreenWidth - mWidth;
                }

                // The vertical clamps never change isLeft, so only horizontal contact chooses the
                // side.
                if (mTop < mMinHeight) {//防止从上边拖出屏幕
                    mTop = mMinHeight;
                    mBottom = mMinHeight + getHeight();
                }
                if (mBottom > mScreenHeight) {//防止从下边拖出屏幕
                    mBottom = mScreenHeight;
                    mTop = mScreenHeight - mHeight;
                }

                //记录移动后的动点
                mLastX = curX;
                mLastY = curY;
                // The parameters are RelativeLayout.LayoutParams with only left and top margins,
                // so the parent must be a RelativeLayout that places the view by margins.
                LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
                layoutParams.setMargins(mLeft, mTop, 0, 0);
                setLayoutParams(layoutParams);
                break;
        }
        // The event is always forwarded, so the image's click and touch handling still run; the
        // return value is whatever the children report.
        return super.dispatchTouchEvent(ev);
    }

    public boolean isLeft() {
        return isLeft;
    }

    /**
     * 启动动画
     */
    private void startAnim() {
        isAnimating = true;
        ValueAnimator valueAnimator;
        // The choice is made by comparing the left edge with half the screen. With screen 1080,
        // mLeft 500 animates to mMinWidth, while mLeft 600 animates to 1080 - mWidth, over 100 ms.
        if (mLeft < mScreenWidth / 2) {//表示在左边，向左移动
            isLeft = true;
            valueAnimator = ValueAnimator.ofInt(mLeft, mMinWidth);
        } else {
            isLeft = false;
            valueAnimator = ValueAnimator.ofInt(mLeft, mScreenWidth - mWidth);
        }
        valueAnimator.setDuration(100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only mLeft is updated per frame; the top is taken from getTop(), so the vertical
                // position is kept.
                mLeft = (Integer) animation.getAnimatedValue();

                LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
                layoutParams.setMargins(mLeft, getTop(), 0, 0);
                setLayoutParams(layoutParams);
            }
        });
        // The end handler clears isAnimating before scheduling the tuck, so the runnable is not
        // blocked when it fires 3 s later.
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isAnimating = false;
                stayEdge();

                if (mOnDragCallBack != null) {
                    mOnDragCallBack.onStayEdge();
                }
            }
        });
        valueAnimator.start();
    }


    public boolean isAnim() {
        return isAnimating;
    }

    /**
     * The size is taken only while mWidth is 0, so it is the first non-zero layout size that
     * sticks.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (mWidth == 0) {
            mWidth = getWidth();
            mHeight = getHeight();
        }
    }

    public void setOnDragCallBack(OnDragCallBack onDragCallBack) {
        this.mOnDragCallBack = onDragCallBack;
    }

    /**
     * onStartDrag fires on the first move beyond the slop; onStayEdge fires after each snap
     * animation ends.
     */
    public interface OnDragCallBack {
        void onStartDrag();
        void onStayEdge();
    }

    /**
     * For the left half it requires mLeft <= mMinWidth + slop, and for the right half mRight >=
     * screen - slop. Example with screen 1080, slop 24 and mMinWidth 0: mLeft 10 counts as at the
     * edge, mLeft 100 does not. mLeft exactly at half the screen passes both clauses.
     */
    private boolean isStayEdge() {
        return (mLeft >= mScreenWidth / 2 || mLeft <= mMinWidth + mTouchSlop) && (mLeft <= mScreenWidth / 2 || mRight >= mScreenWidth - mTouchSlop);
    }

    /**
     * Brings a tucked view fully on screen at its current side and current top, without animation.
     */
    public void showComplete() {
        if (isLeft) {//表示在左边，完整显示在左边缘
            LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
            layoutParams.setMargins(mMinWidth, getTop(), mWidth+mMinWidth, 0);
            setLayoutParams(layoutParams);
        } else {
            LayoutParams layoutParams = new LayoutParams(mWidth, mHeight);
            layoutParams.setMargins(mScreenWidth-mWidth, getTop(), mScreenWidth, 0);
            setLayoutParams(layoutParams);
        }

    }


    /**
     * Every call posts another runnable; a DOWN removes all queued copies at once.
     */
    public void stayEdge() {
        postDelayed(mStayEdgeRunnable, 3000);
    }

    public int getMinWidth() {
        return mMinWidth;
    }

    public int getMinHeight() {
        return mMinHeight;
    }
}
