/*
 * Presenter for an IRegSuccessDialog view. It only passes its context and view to BasePresenter
 * and adds no behavior of its own.
 */
package com.ralrotia.account.presenter;

import android.content.Context;

import com.sqwan.common.mvp.BasePresenter;
import com.ralrotia.account.view.IRegSuccessDialog;

public class RegSuccessPresenter extends BasePresenter<IRegSuccessDialog> implements IRegSuccessPresenter {
    public RegSuccessPresenter(Context context, IRegSuccessDialog view) {
        super(context, view);
    }

}
