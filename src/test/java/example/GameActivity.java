/*
 * A sample game activity that creates the channel in onCreate, giving itself as both Context and
 * SDKInterface, and forwards its lifecycle calls and permission answers to it. The back key goes
 * to channel.exit. Each SDKInterface callback becomes a one-line string such as "login 1 登录成功",
 * which is printed and appended to results for the tests to compare.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.ellaro.lib.channel.api.SDKTianYuYou;
import com.ellaro.plugin.bridge.SDKInterface;

import java.util.ArrayList;
import java.util.List;

/** The game: makes the plug-in, passes on lifecycle and back key, prints and keeps results. */
public class GameActivity extends Activity implements SDKInterface {
    /**
     * Results in order of arrival; the tests wait on its size.
     */
    public final List<String> results = new ArrayList<>();
    /**
     * Bundle of the latest result; results without data set it to null, so read it right after the
     * login it came with.
     */
    public Bundle data;
    public SDKTianYuYou channel;

    private void hear(String result, Bundle data) {
        System.out.println("game <- " + result + (data == null ? "" : " " + data));
        this.data = data;
        results.add(result);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channel = new SDKTianYuYou(this, this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        channel.onStart();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        channel.onRestart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        channel.onResume();
    }

    @Override
    protected void onPause() {
        // Teardown calls reach the channel before super, and start-up calls after it.
        channel.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        channel.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        channel.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        channel.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        channel.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        channel.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to channel.exit, after which the tests find an exit dialog;
        // other keys keep their default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            channel.exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void initSuccess() {
        hear("initSuccess", null);
    }

    @Override
    public void initFail() {
        hear("initFail", null);
    }

    @Override
    public void loginResult(int code, String msg, Bundle data) {
        hear("login " + code + " " + msg, data);
    }

    @Override
    public void logoutResult(int code, String msg) {
        hear("logout " + code + " " + msg, null);
    }

    @Override
    public void payResult(int code, String msg, Bundle data) {
        hear("pay " + code + " " + msg, data);
    }
}
