/*
 * Exercises the plugin's login, logout and floating-buoy behaviour, forcing outcomes by setting
 * static fields on JosApps and AccountAuthManager. expect waits for a MessageDialog to show,
 * confirms it and checks the next event the game received, so every failure path here is expected
 * to show a message before the game hears about it. killed reports whether the current process was
 * killed, which is how forced exits are detected.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Process;

import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.support.account.AccountAuthManager;
import com.lorvetor.sdk.HostFixture;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** The message dialog shows; the person closes it; the game gets the event. */
    static void expect(HostFixture host, String event) throws Exception {
        // Taking the event count first lets the caller check exactly the event this step produced,
        // however many came before it.
        int n = host.events.size();
        HostFixture.await(() -> ShadowDialog.getLatestDialog() instanceof MessageDialog && ShadowDialog.getLatestDialog().isShowing());
        HostFixture.confirm();
        host.awaitEvents(n + 1);
        assertEquals(event, host.events.get(n));
    }

    static boolean killed() {
        return ShadowProcess.wasKilled(Process.myPid());
    }

    @Test
    public void buoyFollowsResumeAndPause() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            assertTrue(Games.isBuoyShown(host.activity));
            host.plugin.onPause(host.activity);
            assertFalse(Games.isBuoyShown(host.activity));
        }
    }

    @Test
    public void loginThroughSignInPageThenSilently() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.login("u1");
            // The game-facing user id is expected to be built from the hash of the union id, not
            // from the union id itself.
            assertEquals("login ok u" + Math.abs("u1".hashCode()), host.events.get(0));
            assertTrue(host.plugin.isLogin());
            // A second login while signed in is expected to skip the sign-in page: nothing is
            // started for a result, and the same login-ok event repeats.
            host.plugin.login(host.activity);
            HostFixture.tapHwId();
            assertNull(shadowOf(host.activity).getNextStartedActivityForResult());
            host.awaitEvents(2);
            assertEquals(host.events.get(0), host.events.get(1));
        }
    }

    @Test
    public void loginStopsOnRefusalInitFailureCancelOrServer() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.plugin.login(host.activity);
            // Refusing privacy is expected to stop initialisation before an anti-addiction
            // callback is registered.
            HostFixture.privacy(false);
            assertNull(JosApps.antiAddictionCallback);
            String[] msgs = {"用户未同意华为联运隐私协议", "网络异常", "用户取消HMS Core升级或组件升级", "statusCode:5"};
            int[] codes = {7401, 7002, 907135003, 5};
            // Each init failure code is expected to produce its own message in the failed-login
            // event. The test answers the privacy prompt only on the first attempt after the
            // earlier refusal.
            for (int i = 0; i < codes.length; i++) {
                JosApps.initFailCode = codes[i];
                host.plugin.login(host.activity);
                if (i == 0) {
                    HostFixture.privacy(true);
                }
                expect(host, "login failed 渠道SDK初始化失败（" + msgs[i] + "）");
            }
            JosApps.initFailCode = 0;
            host.plugin.login(host.activity);
            // Dismissing the dialog instead of confirming it is expected to count as the person
            // cancelling login.
            ShadowDialog.getLatestDialog().dismiss();
            expect(host, "login failed 用户取消登录");

            host.plugin.login(host.activity);
            HostFixture.tapHwId();
            ShadowActivity.IntentForResult page = shadowOf(host.activity).getNextStartedActivityForResult();
            assertEquals(AccountAuthManager.ACTION_SIGN_IN, page.intent.getAction());
            // A cancelled result from the sign-in page is expected to report the 2012 login
            // failure.
            host.plugin.onActivityResult(host.activity, page.requestCode, Activity.RESULT_CANCELED, null);
            expect(host, "login failed [渠道]登录失败（2012）");

            // Pointing the server URL at an unknown path makes the server-side login step fail
            // after a successful sign-in. The plugin must then stay logged out.
            XwSDK.getSDKConfig().setServerUrl(host.server.getAddress() + "/function");
            host.plugin.login(host.activity);
            HostFixture.tapHwId();
            host.plugin.onActivityResult(host.activity, 1000, Activity.RESULT_OK, new Intent().putExtra(AccountAuthManager.EXTRA_UNION_ID, "u1"));
            expect(host, "login failed unknown function null");
            assertFalse(host.plugin.isLogin());
        }
    }

    @Test
    public void logoutTellsTheGameOrRestarts() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.login("u1");
            host.plugin.logout(host.activity);
            assertEquals("logout", host.events.get(1));
            assertNull(AccountAuthManager.signedInId);
            assertFalse(killed());
            // With no logout listener, logout is expected to finish the activity and kill the
            // process instead of telling the game. The second fixture checks the same thing for a
            // logout without any login.
            AbsSDKPlugin.setOnSdkLogoutListener(null);
            host.plugin.logout(host.activity);
            assertTrue(killed() && host.activity.isFinishing());
        }
        // Clears the kill record so the second fixture's kill check cannot pass on the first
        // fixture's kill.
        ShadowProcess.clearKilledProcesses();
        try (HostFixture host = new HostFixture("{}")) {
            host.plugin.logout(host.activity);
            assertTrue(killed() && host.activity.isFinishing());
        }
    }
}
