package example;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.ellaro.gyln.GylnServer;
import com.ellaro.lib.channel.api.SDKTianYuYouSplashActivity;
import com.ellaro.lib.channel.core.Platform;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The example, on Robolectric as Android: the GYLN stand-in, the splash, then the game from the
 * splash's Intent. Only the README's command runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Example {

    /** Runs the main looper and its clock until the game has heard count results. */
    public static void runUntil(GameActivity game, int count) throws InterruptedException {
        // Each round moves the looper clock 100 ms and sleeps 20 ms so the GYLN thread can post
        // back. It stops at count results or after 100 rounds.
        for (int i = 0; i < 100 && game.results.size() < count; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        HttpServer server = GylnServer.start(Platform.gylnUrl(app));
        // The game's manifest entry for the splash's action.
        ComponentName gameName = new ComponentName(app, GameActivity.class);
        // Robolectric resolves an Intent only against registered activities, so the game and its
        // action filter are added here.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(gameName);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(gameName,
                new IntentFilter("SDKTYY_" + app.getPackageName() + "_mainActivity"));

        SDKTianYuYouSplashActivity splash = Robolectric.setupActivity(SDKTianYuYouSplashActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent intent = shadowOf(splash).getNextStartedActivity();
        // The started Intent carries only the action; resolving it names the activity the filter
        // picks.
        intent.setClassName(app, app.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        System.out.println("splash -> " + intent.getComponent());
        GameActivity game = Robolectric.buildActivity(GameActivity.class, intent).setup().get();
        // Two results: SDK init and the GYLN sign-in.
        runUntil(game, 2);
        server.stop(0);
    }
}
