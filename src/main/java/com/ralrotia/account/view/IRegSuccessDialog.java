package com.ralrotia.account.view;

/**
 * The registration-success dialog that RegSuccessPresenter works for; the caller hands it in.
 */
public interface IRegSuccessDialog {
}
