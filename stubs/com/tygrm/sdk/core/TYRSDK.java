package com.tygrm.sdk.core;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.google.gson.Gson;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;

import java.util.UUID;

/**
 * Stand-in for the channel SDK (com.tygrm.sdk), which no registry serves: signs in a guest, has no
 * till or exit dialog, logs what pay and the role report get, answers on the main thread.
 */
public class TYRSDK {
    public static final String TAG = "TYRSDK";
    private static final TYRSDK INSTANCE = new TYRSDK();

    private TYRSDKListener listener;
    private String guestId;
    private int payStatus = 6;

    public static TYRSDK getInstance() {
        return INSTANCE;
    }

    public TYRSDKListener getListener() {
        return listener;
    }

    /** For tests: what pay answers, else 6 (unpaid). */
    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    private void answer(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public void TYRInit(Activity activity, TYRSDKListener tyrsdkListener) {
        listener = tyrsdkListener;
        answer(() -> tyrsdkListener.onInitChange(1, "init"));
    }

    public void login() {
        if (guestId == null) {
            guestId = "guest-" + UUID.randomUUID();
        }
        TYRLoginBean bean = new TYRLoginBean(guestId, UUID.randomUUID().toString());
        answer(() -> listener.onLoginChange(2, bean));
    }

    public void setGameLogOut(Activity activity) {
        answer(() -> listener.onLogout());
    }

    public void pay(TYRPayGameParams params) {
        Log.i(TAG, "pay " + new Gson().toJson(params));
        int status = payStatus;
        answer(() -> listener.onPayResult(status, new TYRPayBean()));
    }

    public void reportedRoleInfo(TYRUploadInfo info) {
        Log.i(TAG, "role " + new Gson().toJson(info));
    }

    public boolean onKeyDown(Activity activity, int keyCode, KeyEvent event, ITYRBackCallBack callBack) {
        answer(() -> callBack.onGameExcit());
        return true;
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent, Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, Activity activity) {
    }
}
