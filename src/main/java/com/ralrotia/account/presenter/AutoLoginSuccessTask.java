package com.ralrotia.account.presenter;

import com.sqwan.common.track.SqTrackAction;
import com.sqwan.common.track.SqTrackActionManager;
import com.ralrotia.account.view.IAutoLoginDialog;

import java.util.Map;

/**
 * Runs the success step only if both presenter checks pass; otherwise the result map is dropped
 * without tracking or notifying the dialog.
 */
class AutoLoginSuccessTask implements Runnable{
    final Map data;
    final AutoLoginPresenter$1 outer;

    AutoLoginSuccessTask(AutoLoginPresenter$1 outer, Map map) {
        this.outer = outer;
        this.data = map;
    }

    @Override
    public void run() {
        if (AutoLoginPresenter.access$100(this.outer.this$0) && AutoLoginPresenter.access$300(this.outer.this$0) != null) {
            SqTrackActionManager.getInstance().trackAction(SqTrackAction.SUCCESS_OF_SQ_LOGIN);
            ((IAutoLoginDialog) AutoLoginPresenter.access$400(this.outer.this$0)).autoLoginSuccess(this.data);
        }
    }
}
