/*
 * Empty presenter contract that adds no members to IPresenter.
 */
package com.ralrotia.account.presenter;

import com.sqwan.common.mvp.IPresenter;

public interface IRegSuccessPresenter extends IPresenter {

}
