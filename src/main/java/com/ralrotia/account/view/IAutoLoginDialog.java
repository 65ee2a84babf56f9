package com.ralrotia.account.view;

import java.util.Map;

/**
 * The auto-login dialog as AutoLoginPresenter drives it; the caller hands it in.
 */
public interface IAutoLoginDialog {
    /**
     * data maps the sign-in bundle's keys to their string values.
     */
    void autoLoginSuccess(Map data);
}
