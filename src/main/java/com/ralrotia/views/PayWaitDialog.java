/*
 * Shows a small wait dialog whose progress image is a ClipDrawable revealed according to a level
 * value. onCreate inflates the layout by name, takes the drawable from its image view and applies
 * the stored level. setLevel updates that drawable later, so it needs onCreate to have run,
 * because drawable is only assigned there. show also hides the system UI after the window appears.
 */
package com.ralrotia.views;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.sqwan.common.util.StatusBarUtil;
import com.ralrotia.utils.Util;

public class PayWaitDialog extends Dialog {
    /**
     * Starts at 0, so the image begins fully clipped; ClipDrawable levels run 0 to 10000, so
     * setLevel(5000) reveals half.
     */
    private int mLevel = 0;
    private ClipDrawable drawable;
    private Context context;

    PayWaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }

    PayWaitDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    public PayWaitDialog(Context context) {
        // The theme style is resolved by name at runtime and passed to the themed constructor.
        this(context, Util.getIdByName("progressDialog", "style", context.getPackageName(), context));
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        getWindow().setAttributes(lp);
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(Util.getIdByName("sy37_pay_layout_load_wait", "layout", context.getPackageName(), context), null);
        ImageView imageView = view.findViewById(Util.getIdByName("pay_wait_progress", "id", context.getPackageName(), context));
        // The layout's image must hold a ClipDrawable, or this cast throws ClassCastException.
        drawable = (ClipDrawable) imageView.getDrawable();
        drawable.setLevel(mLevel);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void show() {
        super.show();
        // Runs after super.show so the window exists when the system bars are hidden.
        StatusBarUtil.hideSystemUI(getWindow());
    }

    public void setLevel(int level) {
        this.mLevel = level;
        // invalidateSelf asks the drawable to redraw with the new clip.
        drawable.setLevel(mLevel);
        drawable.invalidateSelf();
    }
}
