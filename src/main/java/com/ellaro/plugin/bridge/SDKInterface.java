package com.ellaro.plugin.bridge;

import android.os.Bundle;

/** The game's ear for the channel's results; the game hands it to the Platform. */
public interface SDKInterface {
    void initSuccess();

    void initFail();

    /**
     * Platform sends code 1 for success and -1 for failure.
     */
    void loginResult(int code, String msg, Bundle data);

    void logoutResult(int code, String msg);

    void payResult(int code, String msg, Bundle data);
}
