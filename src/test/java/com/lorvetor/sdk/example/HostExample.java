/*
 * Runs a game's side of setup once under Robolectric as a worked example. It points the shared
 * config at a local SdkServer, registers listeners that print each outcome, and builds the plugin
 * and runs its application and init hooks. It then launches GameActivity and starts login. Finally
 * it prints the first dialog's message and button labels and whether the buoy is shown, then stops
 * the server.
 */
package com.lorvetor.sdk.example;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.huawei.hms.jos.games.Games;
import com.lorvetor.sdk.api.OnAccountDeleteListener;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.plugin.HuaWeiSDKPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import server.SdkServer;

/** The host example: a game's part, up to the first screen of login. Start: mvn -B test -Dtest=HostExample */
@RunWith(RobolectricTestRunner.class)
public class HostExample {
    /**
     * Static because the framework builds GameActivity with no arguments, so it must be set before
     * the activity is launched.
     */
    static HuaWeiSDKPlugin plugin;

    /** A plain game activity that forwards its lifecycle to the plugin. */
    public static class GameActivity extends Activity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // Each override calls super first and then the plugin, so the plugin always sees an
            // activity that the platform has already set up.
            super.onCreate(savedInstanceState);
            plugin.onCreate(this);
        }

        @Override
        protected void onResume() {
            super.onResume();
            plugin.onResume(this);
        }

        @Override
        protected void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // Results from activities the plugin started, such as a sign-in page, reach the plugin
            // only through this call.
            plugin.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    @Test
    public void run() throws Exception {
        SdkServer server = new SdkServer(0);
        XwSDK.getSDKConfig().setChannelId("1001");
        XwSDK.getSDKConfig().setServerUrl(server.getAddress());
        XwSDK.getSDKConfig().setSdkParams("{\"publicKey\":\"\"}");
        AbsSDKPlugin.setOnLoginListener(new OnLoginListener() {
            public void onSuccess(UserInfo u) { System.out.println("game: login ok " + u.getUserId()); }
            public void onFailed(String msg) { System.out.println("game: login failed " + msg); }
        });
        AbsSDKPlugin.setOnPayListener(new OnPayListener() {
            public void onSuccess() { System.out.println("game: pay ok"); }
            public void onFailed(String msg) { System.out.println("game: pay failed " + msg); }
            public void onCancel() { System.out.println("game: pay cancelled"); }
        });
        AbsSDKPlugin.setOnSdkLogoutListener(b -> System.out.println("game: logged out"));
        AbsSDKPlugin.setOnAccountDeleteListener(new OnAccountDeleteListener() {
            public void onSuccess(Bundle b) { System.out.println("game: account deleted"); }
            public void onFailed(Bundle b) { System.out.println("game: delete failed " + b.getString("message")); }
        });
        Application app = RuntimeEnvironment.getApplication();
        plugin = new HuaWeiSDKPlugin(app);
        // The application hook runs first and init second, both before any activity exists, the
        // same order HostFixture uses.
        plugin.onApplicationCreate(app);
        plugin.onUSDKInit();
        // setup() drives create, start and resume, so onCreate and onResume both reach the plugin
        // before login.
        Activity activity = Robolectric.buildActivity(GameActivity.class).setup().get();
        plugin.login(activity);
        // The newest AlertDialog after login; HostFixture answers this same dialog with its
        // privacy buttons.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("on screen: " + ((TextView) dialog.findViewById(android.R.id.message)).getText()
                + " [" + dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + "] [" + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText() + "]");
        System.out.println("buoy shown: " + Games.isBuoyShown(activity));
        server.stop();
    }
}
