package com.sqwan.common.mvp;

/**
 * Stand-in for the channel SDK's presenter interface (outside code): the window asks its
 * presenter to load what it shows.
 */
public interface IPresenter {
    void initData();
}
