/*
 * Calls the subclass's splashFinish on the main thread 1.5 seconds after onCreate.
 */
package com.tygrm.sdk.core;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the channel SDK's splash (com.tygrm.sdk): one solid colour, then splashFinish().
 */
public abstract class TYRSplashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View splash = new View(this);
        splash.setBackgroundColor(0xFF1565C0);
        setContentView(splash);
        new Handler(Looper.getMainLooper()).postDelayed(this::splashFinish, 1500);
    }

    public abstract void splashFinish();
}
