/*
 * Builds the floating menu panel, wires its item views to one click listener, and sets each item's
 * visibility and red dot from URL constants and FloatWindowUtil flags. The constructor chain ends
 * in initView, which inflates and binds the items and then calls configView, so every item exists
 * before configuration reads it. A click first passes a login check. It then records a track
 * action, clears that item's red dot and opens a web page, or switches account, or starts a
 * screenshot. Screenshots are produced on a worker thread and handed to MyHandler, which shows
 * them in a dialog.
 */
package com.ralrotia.floatView;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;
import com.sqwan.common.util.LogUtil;
import com.ralrotia.core.INewUrl;
import com.ralrotia.core.SQwan;
import com.ralrotia.core.SQwanManager;
import com.ralrotia.utils.AppUtils;
import com.ralrotia.utils.Util;
import com.ralrotia.utils.ViewController;
import com.ralrotia.views.ShowScreenshotDialog;

/**
 * Acts as its own click listener, so onClick tells items apart by comparing the clicked view with
 * the stored item fields.
 */
public class CommonFloatMenuLayout extends LinearLayout implements View.OnClickListener {


    private Context mContext;
    private SyFloatItemView mUserItemView;
    private SyFloatItemView mCardItemView;
    private SyFloatItemView mBbsItemView;
    private SyFloatItemView mGlItemView;
    private SyFloatItemView mHelpItemView;
    private SyFloatItemView mChangeItemView;

    private SyFloatItemView mScreenShotItemView;
    /**
     * Created in configView only when the screenshot flag is on; otherwise it stays null.
     */
    private MyHandler mHandler;

    public CommonFloatMenuLayout(Context context) {
        this(context, null);
    }

    public CommonFloatMenuLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonFloatMenuLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        initView();
    }

    private void initView() {
        // Layout and view ids are fetched through Util.getIdByName with a resource name and type,
        // so each name here must match a resource that the inflated layout provides.
        int layoutId = Util.getIdByName("sy37_common_float_menu", "layout", mContext);
        // Inflating with this as root and attach set to true makes the layout's views children of
        // this LinearLayout, so the findViewById calls below search them.
        LayoutInflater.from(mContext).inflate(layoutId, this, true);

        mUserItemView = findViewById(Util.getIdByName("pop_user_layout", "id", mContext));
        mCardItemView = findViewById(Util.getIdByName("pop_lb_layout", "id", mContext));
        mBbsItemView = findViewById(Util.getIdByName("pop_bbs_layout", "id", mContext));
        mGlItemView = findViewById(Util.getIdByName("pop_gl_layout", "id", mContext));
        mHelpItemView = findViewById(Util.getIdByName("pop_service_layout", "id", mContext));
        mChangeItemView = findViewById(Util.getIdByName("pop_change_layout", "id", mContext));

        mScreenShotItemView = findViewById(Util.getIdByName("pop_screenshot_layout", "id", mContext));

        // These calls need every lookup above to have found its view; a missing id leaves the
        // field null, and this line throws a NullPointerException.
        mUserItemView.setOnClickListener(this);
        mCardItemView.setOnClickListener(this);
        mBbsItemView.setOnClickListener(this);
        mGlItemView.setOnClickListener(this);
        mHelpItemView.setOnClickListener(this);
        mChangeItemView.setOnClickListener(this);

        //添加 截屏功能
        mScreenShotItemView.setOnClickListener(this);

        // configView runs last because it reads and sets the state of the views bound above.
        configView();
    }

    private void configView() {

        // In reduced-function mode the forum, guide, gift and help items are set GONE before the
        // per-item flags below are applied.
        if (Util.getIsLessFunctionSDK(mContext)) {
            //开关只有账户，隐藏相关功能
            mBbsItemView.setVisibility(GONE);
            mGlItemView.setVisibility(GONE);
            mCardItemView.setVisibility(GONE);
            mHelpItemView.setVisibility(GONE);
        }

        // An item's flag is true only when its URL constant is non-empty; TextUtils.isEmpty treats
        // null and "" alike. The switch-account item instead depends on a stored flag.
        boolean isShowUser = !TextUtils.isEmpty(INewUrl.POP_USER_URL);
        boolean isShowCard = !TextUtils.isEmpty(INewUrl.POP_CARD_URL);
        boolean isShowBbs = !TextUtils.isEmpty(INewUrl.POP_BBS_URL);
        boolean isShowGl = !TextUtils.isEmpty(INewUrl.POP_GL_URL);
        boolean isShowHelp = !TextUtils.isEmpty(INewUrl.POP_HELP_URL);
        boolean isShowChange = FloatWindowUtil.getIsChangeAccont(mContext);

        mUserItemView.setVisible(isShowUser);
        mCardItemView.setVisible(isShowCard);
        mBbsItemView.setVisible(isShowBbs);
        mGlItemView.setVisible(isShowGl);
        mHelpItemView.setVisible(isShowHelp);
        mChangeItemView.setVisible(isShowChange);

        //截屏功能配置
        mScreenShotItemView.setVisible(FloatWindowUtil.getScreenShot(mContext));

        //红点设置，根据是否要展示红点，设置。
        mUserItemView.setRedDotVisible(FloatWindowUtil.getIsPopUserRed(mContext));
        mCardItemView.setRedDotVisible(FloatWindowUtil.getIsPopCardRed(mContext));
        mBbsItemView.setRedDotVisible(FloatWindowUtil.getIsPopBbsRed(mContext));
        mGlItemView.setRedDotVisible(FloatWindowUtil.getIsPopGlRed(mContext));
        mHelpItemView.setRedDotVisible(FloatWindowUtil.getIsPopHelpRed(mContext));

        // Stores false through setIsShowRed when at least one of the five items shows a red dot,
        // and true when none does; the switch and screenshot items have no red dot and are not
        // counted.
        if (mUserItemView.isRedDotVisible() || mCardItemView.isRedDotVisible()
                || mBbsItemView.isRedDotVisible() || mGlItemView.isRedDotVisible()
                || mHelpItemView.isRedDotVisible()) {
            FloatWindowUtil.setIsShowRed(mContext, false);
        } else {
            FloatWindowUtil.setIsShowRed(mContext, true);
        }

        // 如果所有都是不可见，本页面直接隐藏
        if (mUserItemView.isVisible() || mCardItemView.isVisible() || mBbsItemView.isVisible()
                || mGlItemView.isVisible() || mHelpItemView.isVisible() || mChangeItemView.isVisible()
                || mScreenShotItemView.isVisible()) {
            // The panel stays visible if even one of the seven items is visible; for example, with
            // only the screenshot item on, it still shows.
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }

        // The handler is needed only to deliver screenshots, so it is created under the same flag
        // that sets the screenshot item's visibility.
        if (FloatWindowUtil.getScreenShot(mContext)) {
            LogUtil.i("有配置截屏功能，初始化handler");
            mHandler = new MyHandler();
        }
    }


    @Override
    public void onClick(View v) {

        // Every item, including account switching and screenshots, is blocked until the login flag
        // is set; isLoginSuccess shows the toast in that case.
        if (!isLoginSuccess()) {
            return;
        }

        if (v == mUserItemView) {
            //个人账户
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_ACCOUNT, true);
            // The cleared red-dot flag and the click flag are stored before the page opens, so a
            // menu built later through configView reads the cleared state.
            FloatWindowUtil.setIsPopUserRed(mContext, false);//点击了，去掉红点
            FloatWindowUtil.setPopUserClick(mContext, true);
            LogUtil.e("点击了洋葱头账户");
            AppUtils.toSQWebUrl(mContext, INewUrl.POP_USER_URL, "帐户");
        } else if (v == mCardItemView) {
            //礼包
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_GIFT, true);
            FloatWindowUtil.setIsPopCardRed(mContext, false);//点击了，去掉红点
            FloatWindowUtil.setPopCardClick(mContext, true);
            AppUtils.toSQWebUrl(getContext(), INewUrl.POP_CARD_URL, "礼包");
        } else if (v == mBbsItemView) {
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_FORUM, true);
            FloatWindowUtil.setIsPopBbsRed(mContext, false);//点击了，去掉红点
            FloatWindowUtil.setPopBbsClick(mContext, true);
            AppUtils.toSQWebUrl(getContext(), INewUrl.POP_BBS_URL, "论坛");
        } else if (v == mGlItemView) {
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_STRATEGY, true);
            FloatWindowUtil.setIsPopGlRed(mContext, false);//点击了，去掉红点
            FloatWindowUtil.setPopGlClick(mContext, true);
            AppUtils.toSQWebUrl(getContext(), INewUrl.POP_GL_URL, "攻略");
        } else if (v == mHelpItemView) {

            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_HELP, true);
            FloatWindowUtil.setIsPopHelpRed(mContext, false);//点击了，去掉红点
            FloatWindowUtil.setPopHelpClick(mContext, true);

            AppUtils.toSQWebUrl(getContext(), INewUrl.POP_HELP_URL, "帮助");
        } else if (v == mChangeItemView) {

            SqTrackActionManager.getInstance().trackAction(SqTrackAction.FLOAT_VIEW_OFF, true);

            // Account switching is handed to SqFloatViewManager; this item stores no red-dot or
            // click flag.
            SqFloatViewManager.getInstance().floatViewChangeAccount(mContext);
        } else if (v == mScreenShotItemView) {

            //截图由游戏方在子线程生成，再交给 handler 展示

            if (SQwanManager.mScreenshotListener != null) {
                ViewController.showToast(mContext, "点击截图测试");
                // createScreenshot runs off the calling thread. obtainMessage then carries its
                // bitmap as msg.obj to mHandler. That handler was built with no Looper argument,
                // so it runs handleMessage on the Looper of the thread that ran configView.
                new Thread() {
                    @Override
                    public void run() {
                        mHandler.obtainMessage(MyHandler.MSG_WHAT, SQwanManager.mScreenshotListener.createScreenshot()).sendToTarget();
                    }
                }.start();
            } else {
                LogUtil.e("游戏未接入截图功能");
                ViewController.showToast(mContext, "游戏未接入截图功能！");
            }
        }
    }

    /**
     * Returns the global login flag; when it is false, it also shows the fg_login_tip string as a
     * toast, so a blocked click still gives feedback.
     */
    private boolean isLoginSuccess() {
        if (SQwan.isSQLoginSuccess) {
            return true;
        } else {
            //未登录成功
            ViewController.showToast(mContext, mContext.getString(Util.getIdByName("fg_login_tip", "string", mContext)));
            return false;
        }
    }

    /**
     * Being static, it holds no reference to the enclosing layout, and it builds the dialog from
     * SQwanManager.sqContext rather than from the view's context.
     */
    private static class MyHandler extends Handler {
        private static final int MSG_WHAT = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Log.d("ScreenshotTest", "开始截屏显示");
            // A null bitmap is only logged, and execution continues to the dialog below with
            // msg.obj as it is.
            if (msg.obj == null) {
                LogUtil.i("截图失败");
            }
            ShowScreenshotDialog dialog = new ShowScreenshotDialog(SQwanManager.sqContext, (Bitmap) msg.obj);
            dialog.show();
        }
    }
}
