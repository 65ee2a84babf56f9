/*
 * Builds a full-screen dialog in code whose only view is a centered white label on a solid
 * background, showing the app's name. showSplash opens it, and dismissSplash closes it only while
 * it is showing, so a repeated dismiss does nothing.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Full-screen splash shown while the engine starts, built in code.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView view = new TextView(context);
        view.setBackgroundColor(Color.rgb(0x1a, 0x3a, 0x6b));
        view.setTextColor(Color.WHITE);
        view.setTextSize(28);
        view.setGravity(Gravity.CENTER);
        view.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        setContentView(view);
        // The back key cannot cancel it, so it stays up until it is dismissed in code.
        setCancelable(false);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        if (isShowing()) {
            dismiss();
        }
    }
}
