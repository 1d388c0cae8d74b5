/*
 * Connects the TYRSDK channel SDK to the Platform base class. The constructor registers the
 * Activity with the SDK and starts initialization. The listener turns SDK results into
 * sdkInterface calls, and a successful login is passed through loginToServer to loginToGYLN. The
 * listener, login() and logout() share the isSwitchAccount, isInitSuccess, user_id and token
 * fields, and the order in which those fields are set decides whether the SDK is called at all.
 * Activity lifecycle events are passed to the SDK first and then to super.
 */
package com.ellaro.lib.channel.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.KeyEvent;

import com.ellaro.lib.channel.bean.CchOrder;
import com.ellaro.lib.channel.core.Platform;
import com.ellaro.lib.utils.GsonUtil;
import com.ellaro.plugin.bridge.SDKInterface;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.bean.TYRPayBean;
import com.tygrm.sdk.bean.TYRPayGameParams;
import com.tygrm.sdk.bean.TYRUploadInfo;
import com.tygrm.sdk.cb.ITYRBackCallBack;
import com.tygrm.sdk.cb.TYRSDKListener;
import com.tygrm.sdk.constan.UserUploadType;
import com.tygrm.sdk.core.TYRSDK;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class SDKTianYuYou extends Platform {
    private static final String TAG = "gyln_tianyuyou";

    /**
     * Set true when the SDK reports a logout. The next run of login() or logout() clears it and
     * skips its SDK call for that one run.
     */
    private boolean isSwitchAccount = false;

    /**
     * True only after onInitChange reports code 1. A logout clears it, so the next login()
     * initializes the SDK again instead of calling SDK login.
     */
    private boolean isInitSuccess = false;

    /**
     * Null user_id or token means no one is logged in, which logout() checks before calling the
     * SDK.
     */
    private String user_id;
    private String token;

    public SDKTianYuYou(Context context, SDKInterface sdkInterface){
        super(context, sdkInterface);
        // mContext must be an Activity, or this cast throws ClassCastException. The SDK receives
        // onCreate before TYRInit runs in init().
        TYRSDK.getInstance().onCreate((Activity) mContext);
        init();
    }

    /**
     * The same listener instance is passed to TYRInit from both init() and login(), so every
     * initialization reports to these callbacks.
     */
    private TYRSDKListener tyrsdkListener = new TYRSDKListener() {

        @Override
        public void onSwitchAccount(TYRLoginBean tyrLoginBean) {
            // A null bean is handled like onLogout: it clears the session, reports a logout and
            // resets initialization.
            if(tyrLoginBean==null){
                user_id = null;
                token = null;
                isSwitchAccount = true;
                Log.e(TAG, "注销成功onSwitchAccount");
                sdkInterface.logoutResult(1, "注销成功");
                //重置为未初始化状态,下次登录时重新初始化
                isInitSuccess = false;
                // isSwitchAccount was set true just above, so the run that login() posts only
                // clears that flag and makes no SDK call.
                login();
                return;
            }
            String openid = tyrLoginBean.getsID();
            String sessionkey = tyrLoginBean.getToken();
            loginToServer(openid, sessionkey);
        }

        @Override
        public void onInitChange(int i, String s) {
            // Only code 1 counts as success; any other code reports initFail.
            if(i==1){

                Log.e(TAG,"tianyuyou初始化成功");
                isInitSuccess = true;
                // new Handler() binds to the calling thread's Looper, so this callback must run on
                // a thread that has one. After 1000 ms it reports initSuccess and calls login(),
                // which calls SDK login because isInitSuccess is now true.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sdkInterface.initSuccess();
                        login();
                    }
                },1000);
            }else{
                Log.e(TAG,"tianyuyou初始化失败");
                sdkInterface.initFail();
            }
        }

        @Override
        public void onLoginChange(int i, TYRLoginBean tyrLoginBean) {
            // Only code 2 is treated as a successful login; any other code reports -1 with an
            // empty Bundle.
            if(i==2){
                String openid = tyrLoginBean.getsID();
                String sessionkey = tyrLoginBean.getToken();
                loginToServer(openid, sessionkey);
            }else{
                sdkInterface.loginResult(-1,"登录失败", new Bundle());
            }
        }

        @Override
        public void onPayResult(int i, TYRPayBean tyrPayBean) {
            // Code 4 means paid and 6 means cancelled; every other code is reported as a failure
            // with -1.
            if (i == 4)
            {
                sdkInterface.payResult(1, "支付成功", new Bundle());
            }else if (i ==6)
            {
                sdkInterface.payResult(-1,"支付取消", new Bundle());
            }
            else
            {
                sdkInterface.payResult(-1,"支付失败", new Bundle());
            }
        }

        @Override
        public void onLogout() {
            user_id = null;
            token = null;
            isSwitchAccount = true;
            Log.e(TAG, "注销成功onLogout");
            sdkInterface.logoutResult(1, "注销成功");
            //重置为未初始化状态,下次登录时重新初始化
            isInitSuccess = false;
            login();
        }

    };

    /**
     * The fields are set at once, before the posted run, so logout() sees the new session right
     * away. The credentials are sent on the UI thread as a JSON map with the keys user_id and
     * token.
     */
    public void loginToServer(final String user_id, final String token){
        this.user_id = user_id;
        this.token = token;

        ((Activity)mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> map = new HashMap<>();
                map.put("user_id", user_id);
                map.put("token", token);
                String pdataLogin = GsonUtil.mapToJson(map);
                loginToGYLN(mContext, pdataLogin);
            }
        });
    }

    @Override
    public void init() {
        Log.e(TAG,"tianyuyou-"+"SDK初始化");
        TYRSDK.getInstance().TYRInit((Activity) mContext,tyrsdkListener);
    }

    /**
     * Passes the data to Platform unchanged.
     */
    @Override
    public void loginToGYLN(Context context, String channel_login_data) {
        super.loginToGYLN(context, channel_login_data);
    }

    @Override
    public void login() {
        // 主线程调用 sdk
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Runs once right after a logout, which consumes the flag without starting a new
                // SDK login.
                if(isSwitchAccount){
                    isSwitchAccount = false;
                    Log.e(TAG, "切换账号无需登录");
                }else{
                    Log.e(TAG, "---------------->开始登录");
                    // If initialization has not succeeded, TYRInit is called again; onInitChange
                    // then calls login() after its delay.
                    if (isInitSuccess) {
                        TYRSDK.getInstance().login();
                    } else {
                        TYRSDK.getInstance().TYRInit((Activity) mContext, tyrsdkListener);
                    }
                }
            }
        });
    }

    @Override
    public void logout() {
        Log.e(TAG, "logout");

        // 主线程调用 sdk
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // Consumes the flag that a listener logout left behind, so no SDK logout is sent.
                if(isSwitchAccount){
                    Log.w(TAG, "切换小号直接回调，无需退出");
                    isSwitchAccount = false;
                }else{
                    // With no stored session there is nothing to log out of, so a login is started
                    // instead.
                    if(user_id == null || token == null){
                        Log.e(TAG, "未登录无需退出");
                        login();
                        return;
                    }
                    TYRSDK.getInstance().setGameLogOut(null);
                }
            }
        });
    }

    @Override
    public void payGYLN(Context context, String channel_login_data) {
        super.payGYLN(context, channel_login_data);
    }

    @Override
    public void pay(CchOrder cchOrder) {
        Log.e(TAG, "tianyuyou-"+"支付");
        TYRPayGameParams tyrPayGameParams = new TYRPayGameParams();
        tyrPayGameParams.setRoleid(cchOrder.getRole_id());
        tyrPayGameParams.setCporder_sn(cchOrder.getCp_order_sn());
        // Amount is in cents and is sent in yuan, for example "199" becomes 1.99; a non-numeric
        // amount throws NumberFormatException.
        tyrPayGameParams.setAmount(Double.parseDouble(cchOrder.getAmount()) / 100d);
        tyrPayGameParams.setProduct_name(cchOrder.getProps_name());
        // The buy count, coin count and VIP level are fixed values, whatever the order holds.
        tyrPayGameParams.setBuyNum(1);
        tyrPayGameParams.setCoinNum("0");
        tyrPayGameParams.setProduct_id(cchOrder.getProduct_id());
        tyrPayGameParams.setProduct_des(cchOrder.getProps_name());
        // Concatenating with "" turns the role level into the String the SDK parameter takes.
        tyrPayGameParams.setRoleLevel(cchOrder.getRole_level() + "");
        tyrPayGameParams.setRolename(cchOrder.getRole_name());
        tyrPayGameParams.setServerId(cchOrder.getServer_id());
        tyrPayGameParams.setServerName(cchOrder.getServer_name());
        tyrPayGameParams.setVip("1");
        TYRSDK.getInstance().pay(tyrPayGameParams);
    }

    @Override
    public void setRoleInfo(Map<String, String> map) {
        TYRUploadInfo uploadInfo = new TYRUploadInfo();
        uploadInfo.setRoleid(map.get("role_id"));
        uploadInfo.setRolename(map.get("role_name"));
        uploadInfo.setRolelevel(map.get("role_level"));
        uploadInfo.setZoneid(map.get("server_id"));
        uploadInfo.setZonename(map.get("server_name"));
        uploadInfo.setBalance("0");
        uploadInfo.setPartyname("无帮派");
        uploadInfo.setAttach("0");
        UserUploadType type;
        // Objects.equals copes with a missing key. "1" maps to CREATE_ROLE and "3" to UPGRADE; any
        // other value, or none, maps to JOIN_SERVER.
        if (Objects.equals(map.get("role_action"), "1")) {
            type = UserUploadType.CREATE_ROLE;
        }
        else if (Objects.equals(map.get("role_action"), "3")) {
            type = UserUploadType.UPGRADE;
        }
        else {
            type=UserUploadType.JOIN_SERVER;
        }
        uploadInfo.setType(type);
        TYRSDK.getInstance().reportedRoleInfo(uploadInfo);
    }

    @Override
    public void exit() {
        // 主线程调用 sdk
        runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // A synthetic back-key ACTION_UP event is sent to the SDK, which answers through
                // one of the two callbacks below.
                TYRSDK.getInstance().onKeyDown((Activity) mContext, KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK), new ITYRBackCallBack() {
                    @Override
                    public void onChannelExcit() {
                        ((Activity) mContext).finish();
                    }

                    // Shows the game's own confirm dialog. Only the positive button finishes the
                    // Activity; the negative button just dismisses it.
                    @Override
                    public void onGameExcit() {
                        //cp自己有退出弹框 执行自己的
                        new AlertDialog.Builder(mContext).setTitle("确定要退出吗").
                                setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        ((Activity) mContext).finish();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();

                                    }
                                }).show();
                    }
                });
            }
        });
    }

    //============================================Activity生命周期=============================================
    @Override
    public void onStart() {
        // Each lifecycle method calls the matching SDK method with the Activity before calling
        // super.
        TYRSDK.getInstance().onStart((Activity) mContext);
        super.onStart();
    }

    @Override
    public void onRestart() {
        TYRSDK.getInstance().onRestart((Activity) mContext);
        super.onRestart();
    }

    @Override
    public void onResume() {
        TYRSDK.getInstance().onResume((Activity) mContext);
        super.onResume();
    }

    @Override
    public void onPause() {
        TYRSDK.getInstance().onPause((Activity) mContext);
        super.onPause();
    }

    @Override
    public void onStop() {
        TYRSDK.getInstance().onStop((Activity) mContext);
        super.onStop();
    }

    @Override
    public void onDestroy(){
        TYRSDK.getInstance().onDestroy((Activity) mContext);
        super.onDestroy();
    }


    @Override
    public void onNewIntent(Intent intent) {
        // The SDK receives the Intent first, and then the base class handles it.
        TYRSDK.getInstance().onNewIntent(intent, (Activity) mContext);
        super.onNewIntent(intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The activity result is passed to the SDK before the base class sees it.
        TYRSDK.getInstance().onActivityResult(requestCode, resultCode, data, (Activity) mContext);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results reach the SDK before the base class.
        TYRSDK.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults, (Activity) mContext);

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The runnable is always posted to the main Looper, even when called from the main thread, so
     * it runs later and not inline; login() and logout() depend on this.
     */
    public  void runOnUIThread(Runnable runnable) {
        Handler uiHandler = new Handler(Looper.getMainLooper());
        uiHandler.post(runnable);
    }

}
