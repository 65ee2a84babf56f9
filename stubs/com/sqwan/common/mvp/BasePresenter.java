package com.sqwan.common.mvp;

import android.content.Context;

/**
 * Stand-in for the channel SDK's presenter base (outside code): keeps the context and the view a
 * presenter works for; a presenter with nothing to load keeps the empty initData.
 */
public class BasePresenter<V> implements IPresenter {
    protected Context context;
    protected V mView;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void initData() {
    }
}
