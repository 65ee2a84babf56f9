/*
 * Builds a float menu item in code from layout attributes: a centred label that fills the item,
 * and a red dot image pinned to the top-right corner that starts hidden. Callers toggle the item
 * and its dot separately.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.utils.Util;

/**
 * One item of the float menu: its word (android:text in the layout) and a red dot at its corner.
 */
public class SyFloatItemView extends FrameLayout {
    private ImageView mRedDot;

    public SyFloatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only android:text is read from the layout, and the TypedArray is recycled right after
        // its one value is taken.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.text});
        TextView textView = new TextView(context);
        textView.setText(a.getText(0));
        a.recycle();
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(0xFF222222);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRedDot = new ImageView(context);
        mRedDot.setImageResource(Util.getIdByName("sy37_icon_pop_red", "drawable", context));
        mRedDot.setVisibility(GONE);
        addView(mRedDot, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
    }

    /**
     * 不提供的功能隐藏；已被整体去掉(GONE)的功能不再显示
     */
    public void setVisible(boolean visible) {
        // Only hiding acts here. Passing true leaves the view as it is, so an item hidden once
        // stays hidden through this method.
        if (!visible) {
            setVisibility(GONE);
        }
    }

    public boolean isVisible() {
        // An item set to INVISIBLE also counts as not visible here.
        return getVisibility() == VISIBLE;
    }

    public void setRedDotVisible(boolean visible) {
        mRedDot.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean isRedDotVisible() {
        return mRedDot.getVisibility() == VISIBLE;
    }
}
