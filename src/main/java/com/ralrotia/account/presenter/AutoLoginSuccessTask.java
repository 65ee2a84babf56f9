/*
 * Runnable that finishes a successful auto-login. It records the login-success tracking event and
 * passes the result map to the presenter's view, but only while the presenter is still
 * auto-logging in and has a view.
 */
package com.ralrotia.account.presenter;

import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;

import java.util.Map;

class AutoLoginSuccessTask implements Runnable{
    final Map data;
    final AutoLoginResultListener listener;

    AutoLoginSuccessTask(AutoLoginResultListener listener, Map map) {
        this.listener = listener;
        this.data = map;
    }

    @Override
    public void run() {
        // Both checks run when the task runs, not when it is built, so an auto-login that ended or
        // a view that detached in the meantime skips both tracking and the callback.
        if (AutoLoginPresenter.isAutoLogin(this.listener.presenter) && AutoLoginPresenter.getView(this.listener.presenter) != null) {
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.SUCCESS_OF_SQ_LOGIN);
            AutoLoginPresenter.getView(this.listener.presenter).autoLoginSuccess(this.data);
        }
    }
}
