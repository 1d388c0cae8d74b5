package com.tygrm.sdk.cb;

import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;

/** Stand-in for the channel SDK, which no registry serves. */
public interface TYRSDKListener {
    void onSwitchAccount(TYRLoginBean tyrLoginBean);

    void onInitChange(int status, String msg);

    /** status 2 is a sign-in. */
    void onLoginChange(int status, TYRLoginBean tyrLoginBean);

    /** status 4 is paid, 6 cancelled. */
    void onPayResult(int status, TYRPayBean tyrPayBean);

    void onLogout();
}
