/*
 * Tests three dialogs on a plain Robolectric activity. For AuthDialog it covers the URL it builds,
 * its error view and its fee JS bridge. For DoubtGuideDialog it covers the text, copy and close;
 * for PayWaitDialog, the progress level. Views are found by resource name through
 * Util.getIdByName. Util.getConfig's Properties are cloned in setUp and restored in tearDown,
 * because tests change them.
 */
package com.ralrotia;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralrotia.auth.AuthDialog;
import com.ralrotia.core.IConfig;
import com.ralrotia.utils.Util;
import com.ralrotia.views.DoubtGuideDialog;
import com.ralrotia.views.PayWaitDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.util.Properties;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private Properties saved;
    /**
     * Tag and data passed to the close listener, joined as tag|data. It stays null until a dialog
     * closes through the listener.
     */
    private String closed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        saved = (Properties) Util.getConfig(activity).clone();
        // Both guide strings are emptied, so a dialog falls back to its default text unless a test
        // sets them.
        IConfig.doubtGuideContent = IConfig.doubtGuideCopyContent = "";
    }

    @After
    public void tearDown() {
        Util.getConfig(activity).clear();
        Util.getConfig(activity).putAll(saved);
    }

    /**
     * Finds a view in the dialog by its id name, which Util.getIdByName resolves at run time.
     */
    private <T extends View> T find(android.app.Dialog dialog, String id) {
        return dialog.findViewById(Util.getIdByName(id, "id", activity));
    }

    /**
     * Builds, wires and shows an AuthDialog for the url, recording any close into closed.
     */
    private AuthDialog auth(String url) {
        AuthDialog dialog = new AuthDialog(activity);
        dialog.setUrl(url);
        dialog.setCloseListener((tag, data) -> closed = tag + "|" + data);
        dialog.show();
        return dialog;
    }

    @Test
    public void authDialogLoadsPageWithFeeBridge() {
        Util.getConfig(activity).setProperty("token", "tk");
        AuthDialog dialog = auth("http://127.0.0.1/auth");
        WebView web = find(dialog, "personal_webView");
        // The page URL gains gid=1001, pid=1 and the configured token as query parameters, in that
        // order.
        assertEquals("http://127.0.0.1/auth?gid=1001&pid=1&token=tk", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, find(dialog, "sy37_m_net_error_view").getVisibility());
        // The interface registered as fee exposes toast, open-url and close calls to the page.
        AuthDialog.JsObj fee = (AuthDialog.JsObj) shadowOf(web).getJavascriptInterface("fee");
        fee.enToast("hi");
        fee.sqOpenUrl("http://127.0.0.1/page");
        ShadowLooper.idleMainLooper();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // sqOpenUrl hands the link to an ACTION_VIEW intent, which shows up as the next started
        // activity.
        Intent browser = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse("http://127.0.0.1/page"), browser.getData());
        // After a looper idle, enClose has passed its tag and data to the close listener and
        // dismissed the dialog.
        fee.enClose("done", "{}");
        ShadowLooper.idleMainLooper();
        assertEquals("done|{}", closed);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void authDialogErrorView() {
        // An empty url shows the error view at once.
        AuthDialog dialog = auth("");
        assertEquals(View.VISIBLE, find(dialog, "sy37_m_net_error_view").getVisibility());

        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the error view shows and no page is loaded at all.
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog = auth("http://127.0.0.1/auth");
        assertEquals(View.VISIBLE, find(dialog, "sy37_m_net_error_view").getVisibility());
        assertNull(shadowOf((WebView) find(dialog, "personal_webView")).getLastLoadedUrl());

        // Puts back the network saved above, so the next dialog loads its page.
        shadowOf(cm).setActiveNetworkInfo(network);
        dialog = auth("http://127.0.0.1/auth");
        WebView web = find(dialog, "personal_webView");
        // a failed image or script leaves the page open; a failed page closes it
        for (boolean mainFrame : new boolean[]{false, true}) {
            // A dynamic proxy stands in for the request. getUrl returns the page address, and each
            // other call on it returns mainFrame, so isForMainFrame follows the loop value.
            WebResourceRequest request = (WebResourceRequest) Proxy.newProxyInstance(getClass().getClassLoader(),
                    new Class<?>[]{WebResourceRequest.class},
                    (proxy, method, args) -> method.getName().equals("getUrl") ? Uri.parse("http://127.0.0.1/auth") : mainFrame);
            shadowOf(web).getWebViewClient().onReceivedError(web, request, new WebResourceError() {
                public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                public CharSequence getDescription() { return "refused"; }
            });
            // On the first pass (false), the dialog stays open and closed is still null. On the
            // second (true), it closes, and the listener gets an empty tag and empty data, giving
            // "|".
            assertEquals(!mainFrame, dialog.isShowing());
            assertEquals(mainFrame ? "|" : null, closed);
        }
    }

    @Test
    public void doubtGuideShowsTextCopiesAndCloses() {
        DoubtGuideDialog dialog = new DoubtGuideDialog(activity);
        dialog.show();
        // With both guide strings empty, the content comes from the sy37_doubt_37guide_content
        // string resource.
        assertEquals(activity.getString(Util.getIdByName("sy37_doubt_37guide_content", "string", activity)),
                ((TextView) find(dialog, "tv_content")).getText().toString());
        find(dialog, "btn_copy").performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        // The default copy text, kefu-official, lands on the clipboard, and a toast follows.
        assertEquals("kefu-official", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        find(dialog, "iv_close").performClick();
        assertFalse(dialog.isShowing());

        // isSpecialSDK=1 switches the copied text to kefu-special and the copy button's background
        // to the sy37_kefu_reg_simple drawable.
        Util.getConfig(activity).setProperty("isSpecialSDK", "1");
        dialog = new DoubtGuideDialog(activity);
        dialog.show();
        find(dialog, "btn_copy").performClick();
        assertEquals("kefu-special", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(Util.getIdByName("sy37_kefu_reg_simple", "drawable", activity),
                shadowOf(find(dialog, "btn_copy").getBackground()).getCreatedFromResId());

        // Once set, the IConfig strings override both the shown text and the copied text.
        IConfig.doubtGuideContent = "联系 abc";
        IConfig.doubtGuideCopyContent = "abc";
        dialog = new DoubtGuideDialog(activity);
        dialog.show();
        assertEquals("联系 abc", ((TextView) find(dialog, "tv_content")).getText().toString());
        find(dialog, "btn_copy").performClick();
        assertEquals("abc", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void payWaitShowsAndSetsLevel() {
        PayWaitDialog dialog = new PayWaitDialog(activity);
        dialog.show();
        ImageView image = find(dialog, "pay_wait_progress");
        // The level starts at 0. setLevel(5000) lands on the ClipDrawable, at half of the 0 to
        // 10000 range that a ClipDrawable uses.
        assertEquals(0, image.getDrawable().getLevel());
        dialog.setLevel(5000);
        assertTrue(image.getDrawable() instanceof ClipDrawable);
        assertEquals(5000, image.getDrawable().getLevel());
    }
}
