/*
 * Tests the floating button and its menus through SqFloatViewManager's singleton on a plain
 * activity. Which items show, and whether the button shows at all, depends on the INewUrl page
 * URLs, on flags in the sy37_float_window preferences and on Util.getConfig properties. setUp
 * clears the URLs, the login flag and the screenshot listener. It then parses the customer config
 * with isShow 0 and hides any float view. tearDown restores the properties. The switch-account
 * listener records each bundle it receives and fails the test on any failure call.
 */
package com.ralrotia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.ralrotia.auth.AuthDialog;
import com.ralrotia.core.INewUrl;
import com.ralrotia.core.SQResultListener;
import com.ralrotia.core.SQwan;
import com.ralrotia.core.SQwanManager;
import com.ralrotia.floatView.CommonFloatMenuLayout;
import com.ralrotia.floatView.CustomerFloatMenuLayout;
import com.ralrotia.floatView.FloatWindowUtil;
import com.ralrotia.floatView.SqBaseFloatView;
import com.ralrotia.floatView.SqFloatViewManager;
import com.ralrotia.floatView.SyFloatItemView;
import com.ralrotia.utils.Util;
import com.ralrotia.views.ShowScreenshotDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {
    /**
     * Customer config with a %s slot for isShow and three components: repair with a desc label,
     * phone with an empty desc, and revoked with an empty url.
     */
    private static final String CUSTOMER = "{\"floatWindow\":{\"isShow\":\"%s\",\"components\":["
            + "{\"name\":\"repair\",\"desc\":\"修复\",\"url\":\"http://127.0.0.1/repair\",\"openType\":\"1\"},"
            + "{\"name\":\"phone\",\"desc\":\"\",\"url\":\"http://127.0.0.1/phone\",\"openType\":\"1\"},"
            + "{\"name\":\"revoked\",\"desc\":\"\",\"url\":\"\",\"openType\":\"1\"}]}}";
    private Activity activity;
    private Properties saved;
    private final List<Bundle> switched = new ArrayList<>();
    /**
     * A shared singleton, which is why setUp hides its view and resets its customer config before
     * each test.
     */
    private final SqFloatViewManager manager = SqFloatViewManager.getInstance();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        SQwanManager.sqContext = activity;
        saved = (Properties) Util.getConfig(activity).clone();
        SQwan.isSQLoginSuccess = false;
        INewUrl.POP_USER_URL = INewUrl.POP_CARD_URL = INewUrl.POP_BBS_URL = INewUrl.POP_GL_URL = INewUrl.POP_HELP_URL = "";
        SQwanManager.mScreenshotListener = null;
        SQwanManager.switchAccountListener = new SQResultListener() {
            public void onSuccess(Bundle bundle) { switched.add(bundle); }
            public void onFailture(int code, String msg) { fail(msg); }
        };
        // isShow 0 here, so the common menu is the starting point unless a test parses another
        // config.
        manager.parseCustomerConfig(String.format(CUSTOMER, "0"));
        manager.hideFloatView();
    }

    @After
    public void tearDown() {
        Util.getConfig(activity).clear();
        Util.getConfig(activity).putAll(saved);
    }

    /**
     * Preferences holding float-window flags such as screen_shot, is_change_account, and the click
     * and red flags for each item.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("sy37_float_window", Context.MODE_PRIVATE);
    }

    private void set(String key, String value) {
        Util.getConfig(activity).setProperty(key, value);
    }

    private void flag(String key, boolean on) {
        // commit() writes at once, so the next read sees the flag.
        prefs().edit().putBoolean(key, on).commit();
    }

    /**
     * Horizontal position of the float view, taken as its left margin in the RelativeLayout;
     * dragging, snapping and tucking change this margin.
     */
    private static int left(View view) {
        return ((RelativeLayout.LayoutParams) view.getLayoutParams()).leftMargin;
    }

    /**
     * Dispatches one touch at view-local x and y, stamped with the current uptime.
     */
    private static void touch(View view, int action, int x, int y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /**
     * Takes the content view's last child as the float container and returns its first child as
     * the SqBaseFloatView.
     */
    private SqBaseFloatView floatView() {
        ViewGroup content = activity.findViewById(android.R.id.content);
        return (SqBaseFloatView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
    }

    /**
     * Shows the float view, clicks its button (the first child) and returns the content of the
     * newest popup, which must be showing.
     */
    private View openMenu() {
        manager.showFloatView(activity);
        floatView().getChildAt(0).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    private SyFloatItemView item(View menu, String id) {
        return menu.findViewById(Util.getIdByName(id, "id", activity));
    }

    /**
     * Runs pending main-thread work, then returns the web view in the newest dialog, which must be
     * showing.
     */
    private WebView web() {
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog().findViewById(Util.getIdByName("personal_webView", "id", activity));
    }

    private String loadedUrl() {
        return shadowOf(web()).getLastLoadedUrl();
    }

    @Test
    public void floatButtonShowsMenuOfSetItemsWithRedDots() {
        // With no page URL and no flag set, the button stays off.
        assertFalse(manager.isShowFloat(activity));
        INewUrl.POP_USER_URL = "http://127.0.0.1/user";
        // A page URL or the screen_shot flag turns it on. The user and screenshot items show,
        // while pop_lb and pop_change stay hidden.
        flag("screen_shot", true);
        assertTrue(manager.isShowFloat(activity));
        CommonFloatMenuLayout menu = (CommonFloatMenuLayout) openMenu();
        assertEquals(View.VISIBLE, menu.getVisibility());
        assertTrue(item(menu, "pop_user_layout").isVisible());
        // The user item has a red dot because its click flag is not yet stored.
        assertTrue(item(menu, "pop_user_layout").isRedDotVisible());
        assertTrue(item(menu, "pop_screenshot_layout").isVisible());
        assertFalse(item(menu, "pop_lb_layout").isVisible());
        assertFalse(item(menu, "pop_change_layout").isVisible());
        // shown once until hidden, then anew
        ViewGroup content = activity.findViewById(android.R.id.content);
        int views = content.getChildCount();
        // Each count check shows that the float view adds exactly one child to the content view.
        manager.showFloatView(activity);
        assertEquals(views, content.getChildCount());
        manager.hideFloatView();
        assertEquals(views - 1, content.getChildCount());
        manager.showFloatView(activity);
        assertEquals(views, content.getChildCount());
        // nothing set: the whole menu hides
        INewUrl.POP_USER_URL = "";
        prefs().edit().clear().commit();
        assertFalse(manager.isShowFloat(activity));
        assertEquals(View.GONE, new CommonFloatMenuLayout(activity).getVisibility());
    }

    @Test
    public void menuClickNeedsSignInThenOpensPageAndClearsDot() {
        INewUrl.POP_USER_URL = "http://127.0.0.1/user";
        View menu = openMenu();
        // Before sign-in, a click only shows a toast and opens no dialog.
        item(menu, "pop_user_layout").performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // Login through SQwan with a no-op listener, followed by an idle, so the next click finds
        // the user signed in.
        SQwan.getInstance().showLoginView(new SQResultListener() {
            public void onSuccess(Bundle bundle) { }
            public void onFailture(int code, String msg) { }
        });
        ShadowLooper.idleMainLooper();
        item(menu, "pop_user_layout").performClick();
        // The user page loads with gid, pid and the current token appended, and the click is
        // stored as pop_user_click.
        assertTrue(loadedUrl().startsWith("http://127.0.0.1/user?gid=1001&pid=1&token=" + Util.getToken(activity)));
        assertTrue(prefs().getBoolean("pop_user_click", false));
        // the next menu shows no dot for it
        assertFalse(item(new CommonFloatMenuLayout(activity), "pop_user_layout").isRedDotVisible());
    }

    @Test
    public void changeAccountSkipsOrSignsInAndChecksAuthAgain() {
        // is_change_account shows the item. With the login flag set and skipping on, a click only
        // sends an empty bundle to the switch listener and opens nothing.
        flag("is_change_account", true);
        SQwan.isSQLoginSuccess = true;
        set("isSkipSQChangeAccountLogin", "1");
        View menu = openMenu();
        item(menu, "pop_change_layout").performClick();
        assertTrue(switched.get(0).isEmpty());
        assertNull(ShadowDialog.getLatestDialog());

        set("isSkipSQChangeAccountLogin", "0");
        set("authUrl", "http://127.0.0.1/auth");
        // With skipping off and authUrl set, the click opens the auth page and still reports gid
        // 1001 and pid 1 to the switch listener.
        item(menu, "pop_change_layout").performClick();
        assertTrue(loadedUrl().startsWith("http://127.0.0.1/auth?"));
        Bundle bundle = switched.get(1);
        assertEquals("1001", bundle.getString("gid"));
        assertEquals("1", bundle.getString("pid"));
        // the page reports the user authenticated: a new account must authenticate again
        Object auth = ShadowDialog.getLatestDialog();
        ((AuthDialog.JsObj) shadowOf(web()).getJavascriptInterface("fee")).enClose("ok", "");
        ShadowLooper.idleMainLooper();
        // The next change-account click opens a new auth dialog rather than reusing the closed
        // one.
        item(menu, "pop_change_layout").performClick();
        assertNotNull(web());
        assertNotSame(auth, ShadowDialog.getLatestDialog());
    }

    @Test
    public void screenshotIsMadeOffMainThreadAndShown() throws Exception {
        flag("screen_shot", true);
        SQwan.isSQLoginSuccess = true;
        View menu = openMenu();
        item(menu, "pop_screenshot_layout").performClick();
        // With no screenshot listener set, the click only shows a toast.
        assertEquals("游戏未接入截图功能！", ShadowToast.getTextOfLatestToast());

        final Bitmap shot = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        final Thread[] maker = new Thread[1];
        // Records the thread it runs on and returns a fixed 4x4 bitmap.
        SQwanManager.mScreenshotListener = () -> {
            maker[0] = Thread.currentThread();
            return shot;
        };
        item(menu, "pop_screenshot_layout").performClick();
        // Polls up to 500 times, 20 ms apart, because the bitmap is made on another thread before
        // the dialog shows on the main one.
        for (int i = 0; i < 500 && !(ShadowDialog.getLatestDialog() instanceof ShowScreenshotDialog); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShowScreenshotDialog dialog = (ShowScreenshotDialog) ShadowDialog.getLatestDialog();
        // The capture ran off the main thread, and the dialog's image holds that exact bitmap.
        assertNotSame(Looper.getMainLooper().getThread(), maker[0]);
        ImageView image = (ImageView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        assertSame(shot, ((BitmapDrawable) image.getDrawable()).getBitmap());
    }

    @Test
    public void customerMenuFollowsConfig() {
        set("isSpecialSDK", "1");
        set("isSkipSQChangeAccountLogin", "1");
        set("token", "tk");
        // isSpecialSDK alone, with isShow 0 from setUp, leaves no button.
        assertFalse(manager.isShowFloat(activity));
        // isShow 1 turns the customer menu on, and the button gets the customer service icon.
        manager.parseCustomerConfig(String.format(CUSTOMER, "1"));
        assertTrue(manager.isShowFloat(activity));
        CustomerFloatMenuLayout menu = (CustomerFloatMenuLayout) openMenu();
        assertEquals(Util.getIdByName("sy37_icon_customer_service_pop", "drawable", activity),
                shadowOf(((ImageView) floatView().getChildAt(0)).getDrawable()).getCreatedFromResId());
        View repair = menu.findViewById(Util.getIdByName("btn_customer_account", "id", activity));
        // The repair button shows the component's desc as its label.
        assertEquals("修复", ((android.widget.TextView) repair).getText().toString());
        repair.performClick();
        // The repair URL starts with gid, while the phone URL starts with token=tk and then gid,
        // so the query order differs between the two.
        assertTrue(loadedUrl().startsWith("http://127.0.0.1/repair?gid="));
        menu.findViewById(Util.getIdByName("btn_customer", "id", activity)).performClick();
        assertTrue(loadedUrl().startsWith("http://127.0.0.1/phone?token=tk&gid="));
        // With skipping on, the logout button sends an empty bundle to the switch listener.
        menu.findViewById(Util.getIdByName("btn_customer_logout", "id", activity)).performClick();
        assertTrue(switched.get(0).isEmpty());
    }

    @Test
    public void dragFollowsFingerSnapsTucksAndShowsWhole() {
        manager.showFloatView(activity);
        // 50 ms of looper time, after which the view must have a width.
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        SqBaseFloatView view = floatView();
        int w = view.getWidth();
        int screen = activity.getResources().getDisplayMetrics().widthPixels;
        assertTrue(w > 0);
        // A press at x 10 followed by a move to x 110 shifts the left margin by the same 100 px.
        touch(view, MotionEvent.ACTION_DOWN, 10, 200);
        touch(view, MotionEvent.ACTION_MOVE, 110, 230);
        assertEquals(view.getLeft() + 100, left(view));
        // Released near the right edge, the view snaps within 500 ms to screen - w, so it is flush
        // right and not on the left.
        touch(view, MotionEvent.ACTION_MOVE, screen - 20, 230);
        touch(view, MotionEvent.ACTION_UP, screen - 20, 230);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(view.isLeft());
        assertEquals(screen - w, left(view));
        // After three more idle seconds it tucks half off screen, at screen - w/2.
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(screen - w / 2, left(view));
        // A press on the button brings it back to full view.
        touch(view.getChildAt(0), MotionEvent.ACTION_DOWN, 5, 5);
        assertEquals(screen - w, left(view));
        // a slow drag along the edge, the button under the finger: no click, and it tucks again
        ShadowLooper.idleMainLooper();
        // offsetLocation brings each event back to the local point (5, 5) on the button. The
        // coordinates each event was built with move down by half the touch slop per step, two and
        // a half slops over five moves, so the gesture counts as a drag.
        int step = ViewConfiguration.get(activity).getScaledTouchSlop() / 2;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 5; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 5 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent ev = MotionEvent.obtain(t, t, action, screen - w + 5, 5 + i * step, 0);
            ev.offsetLocation(w - screen, -i * step);
            view.dispatchTouchEvent(ev);
        }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // No popup opened, so the gesture was not taken as a click.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertEquals(screen - w / 2, left(view));
    }

    @Test
    public void rules() {
        // inverse "show red": a dot on an item means no dot on the button, and the reverse
        INewUrl.POP_USER_URL = "http://127.0.0.1/user";
        // With an item's red flag unset the item shows a dot, so getIsShowRed is false and the
        // button holds a single child.
        manager.showFloatView(activity);
        assertFalse(FloatWindowUtil.getIsShowRed(activity));
        assertEquals(1, floatView().getChildCount());
        for (String item : new String[]{"user", "card", "bbs", "gl", "help"}) {
            // With each item's red flag stored as false, the next show gives the button a second
            // child for its dot.
            flag("pop_" + item + "_red", false);
        }
        manager.hideFloatView();
        manager.showFloatView(activity);
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        assertTrue(FloatWindowUtil.getIsShowRed(activity));
        assertEquals(2, floatView().getChildCount());
        // customer config with isShow not 1: the common menu, and the special SDK shows none
        set("isSpecialSDK", "1");
        manager.parseCustomerConfig(String.format(CUSTOMER, "1"));
        // The later parse replaces the earlier one, so the config follows isShow 2.
        manager.parseCustomerConfig(String.format(CUSTOMER, "2"));
        assertFalse(manager.isShowFloat(activity));
        manager.hideFloatView();
        assertTrue(openMenu() instanceof CommonFloatMenuLayout);
        // the reduced SDK hides bbs, guide, gift and help even with their pages set
        set("isSpecialSDK", "0");
        set("isLessFunctionSDK", "1");
        INewUrl.POP_BBS_URL = INewUrl.POP_GL_URL = INewUrl.POP_CARD_URL = INewUrl.POP_HELP_URL = "http://127.0.0.1/x";
        CommonFloatMenuLayout menu = new CommonFloatMenuLayout(activity);
        assertTrue(item(menu, "pop_user_layout").isVisible());
        for (String id : new String[]{"pop_bbs_layout", "pop_gl_layout", "pop_lb_layout", "pop_service_layout"}) {
            assertFalse(id, item(menu, id).isVisible());
        }
    }
}
