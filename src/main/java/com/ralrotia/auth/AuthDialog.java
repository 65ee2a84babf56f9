/*
 * Shows a web page in a full-screen dialog and passes the page's closing result to a
 * CloseListener. onCreate builds and loads the WebView once, reading the URL given to setUrl, so
 * setUrl must be called before the first show. An empty URL or no network shows the error view
 * instead of loading. Page scripts call the JsObj bridge to close the dialog, show toasts or open
 * URLs, and UI work goes through a main-thread handler. A load timer and main-frame load errors
 * can both dismiss the dialog.
 */
package com.ralrotia.auth;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sqwan.common.util.LogUtil;
import com.sqwan.common.util.StatusBarUtil;
import com.ralrotia.utils.AppUtils;
import com.ralrotia.utils.Util;

/**
 * Full-screen WebView dialog. It reports to CloseListener with empty tag and data on back press or
 * page load error, and with page-supplied values on enClose.
 */
public class AuthDialog extends Dialog {
    private WebView mWebView;
    private String mUrl;
    private CloseListener mCloseListener;
    /**
     * Runs bridge callbacks on the main thread. It is kept apart from timeOutHandler so that
     * clearing the timeout never drops these posts.
     */
    private Handler mHandler;
    private Context context;
    private View errorNetView;
    /**
     * Holds only the load-timeout runnable, which onPageFinished clears all at once.
     */
    private Handler timeOutHandler;
    /**
     * False from page start until page finish, and the timeout reads it to detect a stalled load;
     * it starts true before any page begins.
     */
    private boolean isNetCon = true;
    /**
     * When true, a back press neither cancels the dialog nor notifies the listener.
     */
    private boolean isFocus = false;

    public AuthDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        mHandler = new Handler(Looper.getMainLooper());
        timeOutHandler = new Handler(Looper.getMainLooper());
    }

    public AuthDialog(Context context) {
        this(context, Util.getIdByName("Dialog", "style", context.getPackageName(), context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(Util.getIdByName("sy37_m_personal_dialog", "layout", context.getPackageName(), context), null);
        mWebView = view.findViewById(Util.getIdByName("personal_webView", "id", context.getPackageName(), context));
        errorNetView = view.findViewById(Util.getIdByName("sy37_m_net_error_view", "id", context.getPackageName(), context));
        // initWebView needs the two views found above and reads mUrl, which is why setUrl must
        // come first.
        initWebView();
        setContentView(view);
        getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @SuppressLint({"JavascriptInterface", "SetJavaScriptEnabled"})
    private void initWebView() {
        // With no URL the WebView stays unconfigured and no timeout is started.
        if (TextUtils.isEmpty(mUrl)) {
            LogUtil.i("实名认证界面url为空");
            errorNetView.setVisibility(View.VISIBLE);
            return;
        }

        //设置背景色透明
        mWebView.setBackgroundColor(0);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setAppCacheMaxSize(5 * 1024 * 1024);
        String appCacheDir = context.getApplicationContext().getCacheDir().getAbsolutePath();
        webSettings.setAppCachePath(appCacheDir);
        webSettings.setAllowFileAccess(true);
        webSettings.setAppCacheEnabled(true);

        webSettings.setBuiltInZoomControls(false);// 是否需要支持缩放
        webSettings.setSupportZoom(false);// 是否支持变焦，这里要注意，如果setBuiltInZoomControls(false)的话，这个不起作用
        webSettings.setUseWideViewPort(true);// 是否使用wide viewport
        webSettings.setLoadWithOverviewMode(true);// 是否以概览模式加载页面
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setJavaScriptEnabled(true);

        // Page scripts reach JsObj's annotated methods under the name fee.
        mWebView.addJavascriptInterface(new JsObj(context), "fee");
        mWebView.setWebViewClient(new AuthWebViewClient());

        // The timeout starts only when a load is actually issued.
        if (Util.isNetworkConnected(context)) {
            mWebView.loadUrl(mUrl);
            timeOutCheck();
        } else {
            errorNetView.setVisibility(View.VISIBLE);
        }
    }

    private class AuthWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Marks a load in flight, so a timeout that fires before onPageFinished dismisses the
            // dialog.
            isNetCon = false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            isNetCon = true;
            // Passing null removes every pending runnable on this handler, so the timer never
            // dismisses a finished page.
            timeOutHandler.removeCallbacksAndMessages(null);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            LogUtil.i("AuthDialog:" + "加载出错!");
            // Only the page itself failing closes the dialog, not one of its images or scripts.
            if (!request.isForMainFrame()) {
                return;
            }
            // The dialog is dismissed before the listener is called, the same order enClose uses.
            dismiss();
            if (mCloseListener != null) {
                mCloseListener.onClose("", "");
            }
        }
    }

    /**
     * 网络连接7.5秒超时
     */
    private void timeOutCheck() {
        // Example: a page still loading at 7500 ms leaves isNetCon false and is dismissed, while a
        // page finished at 3000 ms has already removed this runnable.
        timeOutHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isNetCon) {
                    LogUtil.i("网络连接7.5秒超时");
                    dismiss();
                }
            }
        },7500);
    }

    public class JsObj {
        private Context jsContext;

        public JsObj(Context context) {
            this.jsContext = context;
        }

        @JavascriptInterface
        public void enClose(final String tag, final String data) {
            LogUtil.i("tag:" + tag + ",data:" + data);
            dismiss();
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mCloseListener != null) {
                        mCloseListener.onClose(tag, data);
                    }
                }
            });

        }

        @JavascriptInterface
        public void enToast(final String toast) {
            // Posted to the main thread because bridge calls arrive off the UI thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
                }
            });
        }

        /**
         * 由js调用，交给sdk打开url
         *
         * @param url
         */
        @JavascriptInterface
        public void sqOpenUrl(String url) {
            LogUtil.i("sq web open url by browser:" + url);
            // Unlike enClose and enToast, this runs directly on the bridge thread.
            AppUtils.toSdkUrl(getContext(),url);
        }

    }

    public void setUrl(String url) {
        // mUrl is read only in onCreate, so calling this after the dialog has been created does
        // not reload the page.
        mUrl = AppUtils.constructWebUrlParam(getContext(), url);
    }

    //如果设置了true则点击背景不消失，false则点击非弹窗区域消失
    public void setFocus(boolean focus) {
        // Focus turns off cancelling, so a back press also leaves the dialog open.
        this.setCancelable(!focus);
        isFocus = focus;
    }

    public void setCloseListener(CloseListener closeListener) {
        mCloseListener = closeListener;
    }

    @Override
    public void onBackPressed() {
        // super dismisses only when the dialog is cancelable, so with focus set nothing closes and
        // nothing is reported.
        super.onBackPressed();
        if (!isFocus && mCloseListener != null) {
            mCloseListener.onClose("", "");
        }
    }

    @Override
    public void show() {
        super.show();
        // System bars are hidden after super.show, once the window is attached.
        StatusBarUtil.hideSystemUI(getWindow());
    }

    public interface CloseListener {
        void onClose(String tag, String data);
    }

}
