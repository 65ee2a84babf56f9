/*
 * Builds a draggable float holding one image; a tap on the image pulls the float fully on screen
 * and opens a popup beside it with the supplied content view. It can also show a red-dot image in
 * one top corner. The popup is created on the first click and reused after that. Closing the popup
 * schedules the edge tuck again. refreshRedDot registers a callback so the dot is repositioned
 * after every snap. Instances are normally made through the nested Builder.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;
import com.ralrotia.utils.DisplayUtil;
import com.ralrotia.utils.Util;

public class SqBaseFloatView extends DragViewLayout {
    /**
     * Null until the first click with a non-null content view.
     */
    private PopupWindow mPopupWindow;
    private ImageView mRedImageView;
    /**
     * Set only by refreshRedDot, so the repositioning callback is registered once.
     */
    private OnDragCallBack mOnDragCallBack;

    /**
     * The context must be an Activity, which the superclass casts.
     */
    public SqBaseFloatView(Context context, int floatImageId, boolean isShowRedDot, final View contentView) {
        super(context);
        // Being clickable makes the layout consume DOWN even outside the image, so the rest of the
        // gesture keeps arriving for dragging.
        setClickable(true);
        //设置图片
        ImageView imageView = new ImageView(context) {
            @Override
            public boolean onTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        showComplete();
                        break;
                }
                return super.onTouchEvent(event);
            }

        };
        imageView.setImageResource(floatImageId);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_CLICK);
                // Tracking is sent before this check, so it is recorded even when no popup opens.
                if (!isAnimating) {

                    // With a null content view no popup is ever created and clicks only track. The
                    // popup is created focusable.
                    if (mPopupWindow == null&&contentView!=null) {
                        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

                        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                            @Override
                            public void onDismiss() {
                                //当浮窗消失时，执行停靠操作
                                stayEdge();
                            }
                        });


                        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);
                        //通过这个，设置好之后，点击空白区域，才能取消显示
                        mPopupWindow.setBackgroundDrawable(colorDrawable);

                    }

                    if (mPopupWindow != null) {
                        if (!mPopupWindow.isShowing()) {
                            // Example for the left side: the popup's left edge sits 20 px to the
                            // right of getRight().
                            if (isLeft) {//左边显示
                                mPopupWindow.showAtLocation(SqBaseFloatView.this, Gravity.LEFT | Gravity.TOP, getRight() + 20, getTop());
                            } else {//右边显示
                                // With RIGHT gravity the x offset is measured from the right edge.
                                // Example with screen 1080, left 960 and mMinWidth 0: the offset
                                // is 140, so the popup ends 20 px left of the float.
                                mPopupWindow.showAtLocation(SqBaseFloatView.this, Gravity.TOP | Gravity.RIGHT, mScreenWidth - getLeft() + 20 + mMinWidth, getTop());
                            }
                        }
                    }
                }

            }
        });
        // The image is added first, so a red dot added later draws above it.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        // The dot view is only created when requested; without it refreshRedDot returns
        // immediately.
        if (isShowRedDot) {
            mRedImageView = new ImageView(context);
            mRedImageView.setImageResource(Util.getIdByName("sy37_icon_pop_red", "drawable", context));
        }

        // Schedules the first tuck 3 s after construction.
        stayEdge();
    }

    /**
     * Only valid after the popup has been opened once; before that mPopupWindow is null.
     */
    public void dismissMenu() {
        mPopupWindow.dismiss();
    }

    public void refreshRedDot(){
        //没有创建红点视图时不处理
        if (mRedImageView == null) {
            return;
        }
        if (mOnDragCallBack == null) {
            mOnDragCallBack = new OnDragCallBack() {
                @Override
                public void onStartDrag() {

                }

                @Override
                public void onStayEdge() {
                    refreshRedDot();
                }
            };
            setOnDragCallBack(mOnDragCallBack);
        }
        // Posting defers the placement until after pending layout, so getRight() and isLeft
        // reflect the settled position.
        post(new Runnable() { //在global layout往后进行
            @Override
            public void run() {


                if (mRedImageView.getParent() == null) {
                    addView(mRedImageView);
                }

                LayoutParams layoutParams;
                if (mRedImageView.getParent() == null) {
                    layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                } else {
                    // After addView the dot already has the layout's default parameters, so these
                    // are reused and modified.
                    layoutParams = (LayoutParams) mRedImageView.getLayoutParams();
                }
                int margin = DisplayUtil.dip2px(getContext(), 4);
                // On the left side, getRight() - mMinWidth equals the float's width, so the dot
                // sits in the top-right corner. Example: width 120, dot 24 and a 4 dp margin of 12
                // px give 84. On the right side the dot sits in the top-left corner.
                if (isLeft) {
                    layoutParams.addRule(ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(getRight() - mMinWidth - mRedImageView.getDrawable().getIntrinsicWidth() - margin, margin, 0, 0);
                    mRedImageView.setLayoutParams(layoutParams);

                } else {
                    layoutParams.addRule(ALIGN_PARENT_LEFT);
                    layoutParams.setMargins(margin, margin, 0, 0);
                    mRedImageView.setLayoutParams(layoutParams);
                }
            }
        });
    }


    /**
     * Unset values default to image id 0, no red dot and a null content view, which means no popup
     * is shown.
     */
    public static class Builder {
        private boolean isShowRed;
        private int mFloatImgId;
        private View mContentView;
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder setFloatImgId(int floatImgId) {
            this.mFloatImgId = floatImgId;
            return this;
        }


        public Builder setContentView(View contentView) {
            this.mContentView = contentView;
            return this;
        }


        public Builder isShowRedDot(boolean isShowRed) {
            this.isShowRed = isShowRed;
            return this;
        }

        public SqBaseFloatView build() {
            return new SqBaseFloatView(mContext, mFloatImgId, isShowRed, mContentView);
        }
    }


}
