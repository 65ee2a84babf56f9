package com.ralrotia.account.presenter;

import android.app.Activity;
import android.content.Context;

import com.sqwan.common.mvp.BasePresenter;
import com.sqwan.msdk.SQwanCore;
import com.ralrotia.account.view.IAutoLoginDialog;

/**
 * Signs the saved account in for the auto-login dialog. The sign-in result comes to
 * AutoLoginResultListener, which posts AutoLoginSuccessTask; the task tells the dialog only while
 * auto-login is still wanted and a dialog is there.
 */
public class AutoLoginPresenter extends BasePresenter<IAutoLoginDialog> {
    /**
     * Only cancelAutoLogin changes this, and nothing sets it back to true.
     */
    private boolean isAutoLogin = true;

    public AutoLoginPresenter(Context context, IAutoLoginDialog view) {
        super(context, view);
    }

    /** The context must be an Activity. */
    public void autoLogin() {
        // A context that is not an Activity throws ClassCastException here.
        SQwanCore.getInstance().login((Activity) context, new AutoLoginResultListener(this));
    }

    /** The user left auto-login (e.g. chose another account); a later result is dropped. */
    public void cancelAutoLogin() {
        // The flag is read when AutoLoginSuccessTask runs, so a result that arrives later is
        // dropped.
        isAutoLogin = false;
    }

    /**
     * Static accessors let AutoLoginSuccessTask in this package read the presenter.
     */
    static boolean isAutoLogin(AutoLoginPresenter presenter) {
        return presenter.isAutoLogin;
    }

    static IAutoLoginDialog getView(AutoLoginPresenter presenter) {
        return presenter.mView;
    }
}
