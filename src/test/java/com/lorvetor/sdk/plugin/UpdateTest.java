/*
 * Checks the plugin's update check and anti-addiction exit by setting JosApps static fields:
 * update sets the version on offer and compulsory marks it as forced. With no update, nothing is
 * shown. An offer shows a dialog naming the version, and a forced one finishes the activity and
 * kills the process. Login is expected to run the same update check and register an anti-addiction
 * callback whose exit also kills the process.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.lorvetor.sdk.HostFixture;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private static String updateDialog() {
        return String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void updateCheckShowsTheUpdateOrExitsOnForcedCancel() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.plugin.checkUpdate(host.activity);
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            JosApps.update = new ApkUpgradeInfo("2.0");
            host.plugin.checkUpdate(host.activity);
            assertEquals("New version 2.0", updateDialog());
            // A normal update only shows the dialog; the game keeps running.
            assertFalse(LoginTest.killed() || host.activity.isFinishing());
            JosApps.compulsory = true;
            // The kill is expected as soon as checkUpdate returns, with no dialog interaction by
            // the test.
            host.plugin.checkUpdate(host.activity);
            assertTrue(LoginTest.killed() && host.activity.isFinishing());
        }
    }

    @Test
    public void loginInitChecksUpdateAndAntiAddictionExits() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            JosApps.update = new ApkUpgradeInfo("3.1");
            host.login("u1");
            assertEquals("New version 3.1", updateDialog());
            assertFalse(LoginTest.killed());
            // The callback registered during login is invoked directly to stand for the
            // anti-addiction service asking the game to exit.
            JosApps.antiAddictionCallback.onExit();
            assertTrue(LoginTest.killed() && host.activity.isFinishing());
        }
    }
}
