/*
 * Reads an install attribution record for this app from a content provider and extracts a channel
 * id from it. Once privacy consent is given, getTrackId queries the provider with the package name
 * and takes the fifth column as a JSON track id. It caches both the track id and the parsed
 * channel in static fields. getChannelId returns the cached channel or triggers that lookup. When
 * the parsed channel differs from the SDK's non-empty configured channel id, tryUpdateChannelId
 * overwrites the SDK config with it.
 */
package com.lorvetor.sdk.plugin;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelHelper {
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    /**
     * Queried with the package name as the only selection argument. Columns 1 to 4 match the
     * INDEX_ constants.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
    /**
     * Both caches are filled only by a non-empty result, so failed or empty lookups are repeated
     * on every later call.
     */
    private static String sChannelId = null;
    private static String sTrackId = null;

    public static String getChannelId() {
        if (!TextUtils.isEmpty(sChannelId)) {
            return sChannelId;
        }
        Context context = ApplicationSupport.getInstance().getApplication();
        if (context == null) {
            AbsSDKPlugin.debug("ChannelHelper|getChannelId|context is null");
            return null;
        }
        // On a cache miss getTrackId may already set sChannelId; this call parses the same track
        // id again, and a null track id returns null without touching sChannelId.
        String channelId = getChannelIdFromTrackId(getTrackId(context.getPackageName()));
        AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelId|channelId:%s", channelId));
        return channelId;
    }

    private static void tryUpdateChannelId() {
        String sdkChannelId = AbsSDKPlugin.getChannelId();
        // Acts only when both ids are non-empty and differ: a configured "a" and a parsed "b" make
        // the config "b". The second logged value is whatever AbsSDKPlugin.getChannelId returns
        // afterwards.
        if (!TextUtils.isEmpty(sdkChannelId) && !TextUtils.isEmpty(sChannelId) && !sdkChannelId.equals(sChannelId)) {
            XwSDK.getSDKConfig().setChannelId(sChannelId);
            AbsSDKPlugin.debug(String.format("ChannelHelper|tryUpdateChannelId|%s->%s", sdkChannelId, AbsSDKPlugin.getChannelId()));
        }
    }

    /**
     * The empty-name check comes before the cache, so an empty name returns null even when a track
     * id is cached.
     */
    public static String getTrackId(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            AbsSDKPlugin.debug("ChannelHelper|getTrackId|pkgName is empty");
            return null;
        } else if (!TextUtils.isEmpty(sTrackId)) {
            return sTrackId;
        } else {
            // Without consent nothing is queried or cached, so a call made after consent will
            // query.
            if (!XwSDK.isAgreePrivacy()) {
                AbsSDKPlugin.debug("ChannelHelper|getTrackId|当前未同意隐私协议");
                return null;
            }
            Context context = ApplicationSupport.getInstance().getApplication();
            if (context == null) {
                AbsSDKPlugin.debug("ChannelHelper|getTrackId|context is null");
                return null;
            }
            ContentResolver contentResolver = context.getContentResolver();
            if (contentResolver == null) {
                AbsSDKPlugin.debug("ChannelHelper|getTrackId|contentResolver is null");
                return null;
            }
            Cursor cursor = null;
            Uri uri = Uri.parse(PROVIDER_URI);
            try {
                cursor = contentResolver.query(uri, null, null, new String[]{pkgName}, null);
                if (cursor != null) {
                    // With no rows the getString calls below throw, and the catch block logs the
                    // error, so sTrackId stays unset.
                    cursor.moveToFirst();
                    // The track id column is read, so at least five columns are required.
                    if (cursor.getColumnCount() > INDEX_TRACKID) {
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|enter AppGallery time:%s", cursor.getString(INDEX_ENTER_AG_TIME)));
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|installed time:%s", cursor.getString(INDEX_INSTALLED_FINISH_TIME)));
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|download time:%s", cursor.getString(INDEX_START_DOWNLOAD_TIME)));
                        sTrackId = cursor.getString(INDEX_TRACKID);
                        sChannelId = getChannelIdFromTrackId(sTrackId);
                        // One successful query fills both caches and pushes the channel into the
                        // SDK config before the track id is returned.
                        tryUpdateChannelId();
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|track id:%s", sTrackId));
                    } else {
                        AbsSDKPlugin.debug("ChannelHelper|getTrackId|AppGallery not support");
                    }
                } else {
                    AbsSDKPlugin.debug("ChannelHelper|getTrackId|cursor is null");
                }
            } catch (Exception e) {
                // Logs the cause's message if there is one, else the exception's own; sTrackId is
                // then returned as it stands, which is null unless it was set earlier.
                AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|客户端归因查询catch:%s", e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return sTrackId;
        }
    }

    /**
     * Parses the track id as JSON and stores its "channel" member in sChannelId; on a parse error
     * the previous sChannelId is returned unchanged. For example, {"channel":"c1"} gives "c1",
     * while a missing member gives "", which getChannelId treats as uncached.
     */
    private static String getChannelIdFromTrackId(String trackId) {
        if (TextUtils.isEmpty(trackId)) {
            AbsSDKPlugin.debug("ChannelHelper|getChannelIdFromTrackId|trackId is empty");
            return null;
        }
        try {
            JSONObject json = new JSONObject(trackId);
            sChannelId = json.optString("channel");
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|channel id:%s", sChannelId));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|callback:%s", json.optString("callback")));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|taskid:%s", json.optString("taskid")));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|subTaskId:%s", json.optString("subTaskId")));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|RTAID:%s", json.optString("RTAID")));
        } catch (JSONException e) {
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|catch:%s", e.getCause() != null ? e.getCause().getMessage() : e.getMessage()));
        }
        return sChannelId;
    }
}
