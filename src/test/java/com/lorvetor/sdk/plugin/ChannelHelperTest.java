/*
 * Checks how ChannelHelper reads an install-tracking row from CommonDataProvider and takes a
 * channel id from its JSON. record inserts a row keyed by package name. The tests expect the track
 * id to become readable only after login, to be sent to the test server, and to set the SDK
 * config's channel. The config keeps its own channel when the package has no row or the row is not
 * JSON.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ContentValues;

import com.huawei.appmarket.CommonDataProvider;
import com.lorvetor.sdk.HostFixture;
import com.lorvetor.sdk.api.XwSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelHelperTest {
    private static final String TRACK = "{\"channel\":\"2002\",\"taskid\":\"7\"}";

    private static void record(String pkg, String trackId) {
        ContentValues values = new ContentValues();
        values.put("package", pkg);
        values.put("enterTime", "1");
        values.put("trackId", trackId);
        Robolectric.setupContentProvider(CommonDataProvider.class, CommonDataProvider.AUTHORITY).insert(CommonDataProvider.ITEM_URI, values);
    }

    @Test
    public void loginReportsTheTrackIdAndTakesItsChannel() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            String pkg = host.activity.getPackageName();
            record(pkg, TRACK);
            // The row is already stored, but the track id is still expected to be null until login
            // has run.
            assertNull(ChannelHelper.getTrackId(pkg));
            host.login("u1");
            // The report to the server happens off the test thread, so the test waits for the
            // server to have received the track id before reading the results.
            HostFixture.await(() -> host.server.trackIds.contains(TRACK));
            assertEquals(TRACK, ChannelHelper.getTrackId(pkg));
            assertEquals("2002", ChannelHelper.getChannelId());
            assertEquals("2002", XwSDK.getSDKConfig().getChannelId());
        }
    }

    @Test
    public void noChannelWithoutPackageRecordOrJson() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            String pkg = host.activity.getPackageName();
            record("other.game", TRACK);
            XwSDK.showPrivacyDialog(host.activity, agree -> { });
            HostFixture.privacy(true);
            // An empty package name finds no row, and the row stored for another package must not
            // be picked up.
            assertNull(ChannelHelper.getTrackId(""));
            assertNull(ChannelHelper.getChannelId());
            record(pkg, "not json");
            assertNull(ChannelHelper.getChannelId());
            // With no readable channel, the config keeps the channel id it started with.
            assertEquals("1001", XwSDK.getSDKConfig().getChannelId());
        }
    }
}
