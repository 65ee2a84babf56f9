/*
 * Renders the library's visible pieces into one PNG using Robolectric's native graphics. A plain
 * activity with a single coloured view acts as the game screen. The float button's menu is
 * captured first. The test then signs in, clicks the menu's user item to get the web dialog, and
 * shows the guide and wait dialogs. panel draws each piece over a fresh copy of the activity into
 * one quadrant of a bitmap twice the screen's width and height. The steps must keep this order,
 * because the web dialog is reached through the menu captured in the first step.
 */
package com.ralrotia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.ralrotia.core.INewUrl;
import com.ralrotia.core.SQResultListener;
import com.ralrotia.core.SQwan;
import com.ralrotia.core.SQwanManager;
import com.ralrotia.floatView.SqFloatViewManager;
import com.ralrotia.utils.Util;
import com.ralrotia.views.DoubtGuideDialog;
import com.ralrotia.views.PayWaitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import static java.util.concurrent.TimeUnit.MILLISECONDS;

/**
 * The library's example: the float button and its menu on an activity, the web dialog (a menu
 * item after sign-in), the guide and the wait dialog, drawn into target/library-example.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w720dp-h400dp-land-hdpi")
public class LibraryExampleLauncher {
    /**
     * Set once in run and read by panel, which redraws this activity's decor view as the
     * background of every quadrant.
     */
    private Activity activity;

    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        View game = new View(activity);
        game.setBackgroundColor(Color.rgb(30, 60, 70));
        activity.setContentView(game);
        // The manager's context and all three popup URLs are set before the float view is shown,
        // so the menu and web dialog see them.
        SQwanManager.sqContext = activity;
        INewUrl.POP_USER_URL = INewUrl.POP_CARD_URL = INewUrl.POP_BBS_URL = "http://127.0.0.1:18631/p";
        SqFloatViewManager.getInstance().showFloatView(activity);
        // Runs posted work so the float view is attached and laid out before it is clicked.
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // The content's second child is the float view's container; the first child of its first
        // child is clicked, which opens the menu, so this path depends on the view order that
        // showFloatView builds.
        ViewGroup content = activity.findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(1)).getChildAt(0)).getChildAt(0).performClick();
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // A PopupWindow is not in the activity's view tree, so the menu is fetched from the
        // application shadow.
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();

        View screen = activity.getWindow().getDecorView();
        int w = screen.getWidth(), h = screen.getHeight();
        // Four screen-sized quadrants; for example, a 1080 by 600 screen gives a 2160 by 1200
        // bitmap.
        Bitmap out = Bitmap.createBitmap(w * 2, h * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        View popup = menu.getContentView().getRootView();
        // The popup's window params hold where it was placed, so the menu is drawn at lp.x, lp.y
        // rather than centred.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) popup.getLayoutParams();
        panel(canvas, 0, 0, "float button and menu", popup, lp.x, lp.y);
        // The menu is dismissed after being drawn, but its content view is kept and later used to
        // click the user item.
        menu.dismiss();

        SQwan.getInstance().showLoginView(new SQResultListener() {
            public void onSuccess(Bundle bundle) { }
            public void onFailture(int code, String msg) { }
        });
        // Runs queued work from showLoginView before the user item is clicked.
        ShadowLooper.idleMainLooper();
        ((ViewGroup) menu.getContentView()).findViewById(Util.getIdByName("pop_user_layout", "id", activity)).performClick();
        // Taken straight after the click, before the guide and wait dialogs are shown and would
        // become the latest dialog.
        Dialog web = ShadowDialog.getLatestDialog();
        DoubtGuideDialog guide = new DoubtGuideDialog(activity);
        guide.show();
        PayWaitDialog wait = new PayWaitDialog(activity);
        wait.show();
        // Set after show; the fourth panel's title names this same level.
        wait.setLevel(5000);
        ShadowLooper.idleMainLooper(100, MILLISECONDS);
        // Passing -1 for wx centres each dialog in its quadrant.
        panel(canvas, w, 0, "web dialog (no page drawn under Robolectric)", web.getWindow().getDecorView(), -1, -1);
        panel(canvas, 0, h, "guide dialog", guide.getWindow().getDecorView(), -1, -1);
        panel(canvas, w, h, "wait dialog, level 5000", wait.getWindow().getDecorView(), -1, -1);
        // The relative path resolves against the working directory, and FileOutputStream throws if
        // the target directory does not exist.
        try (FileOutputStream file = new FileOutputStream("target/library-example.png")) {
            out.compress(Bitmap.CompressFormat.PNG, 100, file);
        }
    }

    /** Draws the activity at (x, y) and the window's view over it (centred when wx is -1). */
    private void panel(Canvas canvas, int x, int y, String title, View window, int wx, int wy) {
        View screen = activity.getWindow().getDecorView();
        canvas.save();
        canvas.translate(x, y);
        // The clip keeps the activity and any oversized window within this quadrant.
        canvas.clipRect(0, 0, screen.getWidth(), screen.getHeight());
        screen.draw(canvas);
        // Both offsets test wx, so wy is ignored when centring; for example, a 1080-wide screen
        // and a 600-wide window give an x offset of 240.
        canvas.translate(wx < 0 ? (screen.getWidth() - window.getWidth()) / 2f : wx,
                wx < 0 ? (screen.getHeight() - window.getHeight()) / 2f : wy);
        window.draw(canvas);
        // Restored before the title is drawn, so the title uses bitmap coordinates, unclipped, 16
        // px in from the quadrant's bottom-left corner.
        canvas.restore();
        Paint paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setTextSize(28);
        canvas.drawText(title, x + 16, y + screen.getHeight() - 16, paint);
    }
}
