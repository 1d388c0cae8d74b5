/*
 * Base of a channel plug-in: subclasses implement the SDK calls, and the base relays login and pay
 * data through the GYLN server and reports the answers to the game. loginToGYLN and payGYLN both
 * go through postToGYLN. postToGYLN posts one form field on a new thread and hands the answer body
 * back on the main thread, or null after an Exception or any status but 200. A login answer
 * becomes a Bundle for sdkInterface.loginResult; a pay answer is parsed into a CchOrder for the
 * subclass's pay. The lifecycle hooks are empty, so subclasses override only those they need.
 */
package com.ellaro.lib.channel.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ellaro.lib.channel.bean.CchOrder;
import com.ellaro.lib.utils.GsonUtil;
import com.ellaro.plugin.bridge.SDKInterface;
import com.google.gson.reflect.TypeToken;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Scanner;

/**
 * A channel's base: the channel fills in the SDK calls; the base talks to the GYLN server at the
 * manifest's GYLN_URL meta-data.
 */
public abstract class Platform {
    private static final String TAG = "gyln_platform";

    protected Context mContext;
    protected SDKInterface sdkInterface;

    public Platform(Context context, SDKInterface sdkInterface) {
        this.mContext = context;
        this.sdkInterface = sdkInterface;
    }

    public abstract void init();

    public abstract void login();

    public abstract void logout();

    public abstract void pay(CchOrder cchOrder);

    public abstract void setRoleInfo(Map<String, String> map);

    public abstract void exit();

    /**
     * Reads the GYLN_URL string from the application's manifest meta-data; request paths such as
     * /login are appended to it as is.
     */
    public static String gylnUrl(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getApplicationInfo(context.getPackageName(),
                PackageManager.GET_META_DATA).metaData.getString("GYLN_URL");
    }

    /**
     * Sends the channel's login data as channel_login_data; on a 200 answer every JSON field
     * becomes a Bundle string, so {"uid":"u1","token":"t"} reaches the game as code 1 with keys
     * uid and token.
     */
    public void loginToGYLN(Context context, String channel_login_data) {
        postToGYLN(context, "/login", "channel_login_data", channel_login_data, new GYLNAnswer() {
            @Override
            public void onAnswer(String json) {
                if (json == null) {
                    sdkInterface.loginResult(-1, "登录失败", new Bundle());
                    return;
                }
                Map<String, String> fields = GsonUtil.fromJson(json, new TypeToken<Map<String, String>>() {}.getType());
                Bundle bundle = new Bundle();
                for (Map.Entry<String, String> field : fields.entrySet()) {
                    bundle.putString(field.getKey(), field.getValue());
                }
                sdkInterface.loginResult(1, "登录成功", bundle);
            }
        });
    }

    /**
     * Sends the game's order as pay_data and pays whatever order the server returns, so the
     * subclass sees the server's fields, such as cp_order_sn, not the request; a refused or failed
     * request reports code -1 instead.
     */
    public void payGYLN(Context context, String pay_data) {
        postToGYLN(context, "/pay", "pay_data", pay_data, new GYLNAnswer() {
            @Override
            public void onAnswer(String json) {
                if (json == null) {
                    sdkInterface.payResult(-1, "支付失败", new Bundle());
                    return;
                }
                pay(GsonUtil.fromJson(json, CchOrder.class));
            }
        });
    }

    private interface GYLNAnswer {
        /** On the main thread: the body of a 200 answer, else null. */
        void onAnswer(String json);
    }

    /**
     * Android does not allow network work on the main thread; one onAnswer is posted back per
     * call, whether the request succeeds or throws an Exception.
     */
    private void postToGYLN(final Context context, final String path, final String field, final String value,
                            final GYLNAnswer answer) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String body = null;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(gylnUrl(context) + path).openConnection();
                    connection.setDoOutput(true);
                    connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                    OutputStream out = connection.getOutputStream();
                    // One URL-encoded field: pay_data with {"a":1} sends
                    // pay_data=%7B%22a%22%3A1%7D.
                    out.write((field + "=" + URLEncoder.encode(value, "UTF-8")).getBytes("UTF-8"));
                    out.close();
                    if (connection.getResponseCode() == 200) {
                        // The \\A delimiter makes next() return the whole body as one token; an
                        // empty body throws NoSuchElementException, which the catch below turns
                        // into a null answer.
                        body = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    Log.e(TAG, "GYLN " + path + " failed", e);
                }
                // Copied to a final local so the posted Runnable can capture it.
                final String json = body;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        answer.onAnswer(json);
                    }
                });
            }
        }).start();
    }

    //============================================Activity生命周期=============================================
    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
