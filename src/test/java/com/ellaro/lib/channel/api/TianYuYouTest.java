/*
 * Robolectric tests that drive the channel plug-in through GameActivity against a local GYLN
 * server, checking the results the game hears and what the channel SDK logs. Each test starts the
 * server on GYLN_URL's port, then a fresh GameActivity whose start yields STARTED. hears waits for
 * one result more than it expects, so a stray extra result also fails the comparison. The SDK is
 * one shared instance, so its pay status is reset after each test.
 */
package com.ellaro.lib.channel.api;

import static android.os.Looper.getMainLooper;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.ellaro.gyln.GylnServer;
import com.ellaro.lib.channel.bean.CchOrder;
import com.ellaro.lib.channel.core.Platform;
import com.ellaro.lib.utils.GsonUtil;
import com.sdk.tysdk.ui.ProgressWebView;
import com.sdk.tysdk.ui.TYPermissonActivity;
import com.sun.net.httpserver.HttpServer;
import com.tygrm.sdk.bean.TYRLoginBean;
import com.tygrm.sdk.core.TYRSDK;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import example.Example;
import example.GameActivity;

@RunWith(RobolectricTestRunner.class)
public class TianYuYouTest {
    /**
     * What a fresh game hears: init success, then the login made at start.
     */
    private static final String STARTED = "initSuccess,login 1 登录成功";
    private HttpServer server;
    private GameActivity game;

    @Before
    public void startGame() throws Exception {
        // Started before the activity so that the login at start can reach the server.
        server = GylnServer.start(Platform.gylnUrl(RuntimeEnvironment.getApplication()));
        game = Robolectric.setupActivity(GameActivity.class);
    }

    @After
    public void stopServer() {
        // Without this reset to the default 6, one test's pay status would carry into the next
        // test.
        TYRSDK.getInstance().setPayStatus(6);
        server.stop(0);
    }

    private void hears(String expected) throws InterruptedException {
        // For "a,b" it waits for three results, normally until runUntil gives up, then demands
        // exactly a and b.
        List<String> results = asList(expected.split(","));
        Example.runUntil(game, results.size() + 1);
        assertEquals(results, game.results);
    }

    private String logged() {
        // The newest SDK log line, that is, what the last pay or role report sent.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag(TYRSDK.TAG);
        return logs.get(logs.size() - 1).msg;
    }

    private CchOrder order(String json) {
        return GsonUtil.fromJson(json, CchOrder.class);
    }

    /**
     * Login status 3 is heard as a login failure and init status 0 as initFail; a later login
     * still succeeds.
     */
    @Test
    public void startSignsInThroughGylnAndFailuresAreHeard() throws Exception {
        hears(STARTED);
        assertTrue(game.data.getString("uid").startsWith("guest-"));
        TYRSDK.getInstance().getListener().onLoginChange(3, null);
        TYRSDK.getInstance().getListener().onInitChange(0, "");
        game.channel.login();
        hears(STARTED + ",login -1 登录失败,initFail,login 1 登录成功");
    }

    /**
     * The first logout is heard as success; a second one, with no session left, brings init and
     * login again instead of another logout result.
     */
    @Test
    public void logoutSwallowsOneLoginThenNoSessionLogsIn() throws Exception {
        hears(STARTED);
        game.channel.logout();
        hears(STARTED + ",logout 1 注销成功");
        game.channel.logout();
        hears(STARTED + ",logout 1 注销成功," + STARTED);
    }

    /**
     * A switched account logs in under its sID, so uid becomes "other"; a null account is heard as
     * a logout.
     */
    @Test
    public void switchedAccountLogsInAndNullLogsOut() throws Exception {
        hears(STARTED);
        TYRSDK.getInstance().getListener().onSwitchAccount(new TYRLoginBean("other", "t"));
        hears(STARTED + ",login 1 登录成功");
        assertEquals("other", game.data.getString("uid"));
        TYRSDK.getInstance().getListener().onSwitchAccount(null);
        hears(STARTED + ",login 1 登录成功,logout 1 注销成功");
    }

    /**
     * The amount goes from cents to yuan, so "199" becomes 1.99. Pay status 6 is heard as cancel,
     * 4 as success and 5 as failure.
     */
    @Test
    public void payInYuanAnswersByStatus() throws Exception {
        hears(STARTED);
        game.channel.pay(order("{\"amount\":\"199\"}"));
        assertTrue(logged().contains("\"amount\":1.99,"));
        TYRSDK.getInstance().setPayStatus(4);
        game.channel.pay(order("{\"amount\":\"650\"}"));
        TYRSDK.getInstance().setPayStatus(5);
        game.channel.pay(order("{\"amount\":\"1\"}"));
        hears(STARTED + ",pay -1 支付取消,pay 1 支付成功,pay -1 支付失败");
    }

    /**
     * The server adds a cp_order_sn of GYLN followed by digits, and the SDK gets roleid r1 and
     * 6.5. An order without amount, or a login without token, gets status 400 and is heard as a
     * failure.
     */
    @Test
    public void gylnOrderIsPaidAndRefusalsFail() throws Exception {
        hears(STARTED);
        game.channel.payGYLN(game, "{\"amount\":\"650\",\"role_id\":\"r1\"}");
        hears(STARTED + ",pay -1 支付取消");
        assertTrue(logged().matches(".*\"roleid\":\"r1\",\"cporder_sn\":\"GYLN\\d+\".*\"amount\":6.5,.*"));
        game.channel.payGYLN(game, "{\"role_id\":\"r1\"}");
        hears(STARTED + ",pay -1 支付取消,pay -1 支付失败");
        game.channel.loginToGYLN(game, "{\"user_id\":\"u\"}");
        hears(STARTED + ",pay -1 支付取消,pay -1 支付失败,login -1 登录失败");
    }

    /**
     * role_action 1, 3 and 2 select the report types CREATE_ROLE, UPGRADE and JOIN_SERVER.
     */
    @Test
    public void roleActionChoosesReportType() {
        Map<String, String> role = new HashMap<>();
        for (String[] action : new String[][]{{"1", "CREATE_ROLE"}, {"3", "UPGRADE"}, {"2", "JOIN_SERVER"}}) {
            role.put("role_action", action[0]);
            game.channel.setRoleInfo(role);
            assertTrue(logged().contains("\"type\":\"" + action[1] + "\""));
        }
    }

    /**
     * The negative button leaves the game running, and the positive one on the second exit
     * finishes it. Idling before each click runs posted work so that the dialog exists.
     */
    @Test
    public void exitAsksTheGame() {
        for (int button : new int[]{DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            assertFalse(game.isFinishing());
            game.channel.exit();
            shadowOf(getMainLooper()).idle();
            ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(game.isFinishing());
    }

    /**
     * After two seconds the splash has started the action "SDKTYY_" plus the package name plus
     * "_mainActivity", and has finished.
     */
    @Test
    public void splashStartsTheGameAction() {
        SDKTianYuYouSplashActivity splash = Robolectric.setupActivity(SDKTianYuYouSplashActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("SDKTYY_com.ellaro.lib.channel_mainActivity", shadowOf(splash).getNextStartedActivity().getAction());
        assertTrue(splash.isFinishing());
    }

    /**
     * ProgressWebView's first child is the loading overlay: 40 shows it and 100 hides it. The
     * title and the Android 5+ chooser callback reach the view's listeners unchanged.
     */
    @Test
    public void webViewOverlayTitleAndFileChooser() {
        ProgressWebView web = new ProgressWebView(Robolectric.setupActivity(Activity.class), null);
        WebChromeClient client = shadowOf(web).getWebChromeClient();
        View overlay = web.getChildAt(0);
        client.onProgressChanged(web, 40);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        client.onProgressChanged(web, 100);
        assertEquals(View.GONE, overlay.getVisibility());

        List<Object> heard = new ArrayList<>();
        web.setOnTitleGet(heard::add);
        web.setWebViewOpenFile((uploadMsg, uploadMsg5Plus, requestCode, acceptType) -> heard.add(uploadMsg5Plus));
        client.onReceivedTitle(web, "title");
        ValueCallback<Uri[]> chooser = value -> { };
        client.onShowFileChooser(web, chooser, null);
        assertEquals("title", heard.get(0));
        assertSame(chooser, heard.get(1));
    }

    /**
     * With a needRequest list the screen asks with request code 456 and finishes when the answer
     * comes; without the extra it finishes at once.
     */
    @Test
    public void permissionScreenAsksThenFinishes() {
        Intent intent = new Intent().putStringArrayListExtra("needRequest", new ArrayList<>(List.of("storage")));
        TYPermissonActivity asking = Robolectric.buildActivity(TYPermissonActivity.class, intent).setup().get();
        assertEquals(456, shadowOf(asking).getLastRequestedPermission().requestCode);
        asking.onRequestPermissionsResult(456, new String[0], new int[0]);
        assertTrue(asking.isFinishing());
        assertTrue(Robolectric.buildActivity(TYPermissonActivity.class).setup().get().isFinishing());
    }
}
