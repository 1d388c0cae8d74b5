/*
 * Shows the SDK splash screen, then starts the game's main activity through an action named after
 * the package, and closes itself.
 */
package com.ellaro.lib.channel.api;

import android.content.Intent;

import com.tygrm.sdk.core.TYRSplashActivity;

public class SDKTianYuYouSplashActivity extends TYRSplashActivity {

    /**
     * 开屏结束,跳转到游戏内MainActivity
     */
    @Override
    public void splashFinish() {
        // The action string joins "SDKTYY_", the package name and "_mainActivity".
        Intent intent = new Intent("SDKTYY_" + getPackageName() + "_mainActivity");
        startActivity(intent);
        finish();
    }
}
