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

/**
 * Reads an install-attribution record from the app market's content provider and derives a channel
 * id from its JSON track id. Both values are cached in static fields once non-empty.
 */
public class ChannelHelper {
    private static final int INDEX_ENTER_AG_TIME = 1;
    private static final int INDEX_INSTALLED_FINISH_TIME = 2;
    private static final int INDEX_START_DOWNLOAD_TIME = 3;
    private static final int INDEX_TRACKID = 4;
    /**
     * Queried with the package name as the only selection argument. Columns 1 to 4 match the
     * INDEX_ constants, which the query code repeats as literals.
     */
    private static final String PROVIDER_URI = "content://com.huawei.appmarket.commondata/item/5";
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
        // Parsing also stores the result in sChannelId, so the next call can return it from the
        // cache.
        String channelId = getChannelIdFromTrackId(getTrackId(context.getPackageName()));
        AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelId|channelId:%s", new Object[]{channelId}));
        return channelId;
    }

    private static void tryUpdateChannelId() {
        String sdkChannelId = AbsSDKPlugin.getChannelId();
        // Overwrites the SDK's configured channel only when both ids are non-empty and differ; the
        // provider's value wins.
        if (!TextUtils.isEmpty(sdkChannelId) && !TextUtils.isEmpty(sChannelId) && !sdkChannelId.equals(sChannelId)) {
            XwSDK.getSDKConfig().setChannelId(sChannelId);
            AbsSDKPlugin.debug(String.format("ChannelHelper|tryUpdateChannelId|%s->%s", new Object[]{sdkChannelId, AbsSDKPlugin.getChannelId()}));
        }
    }

    public static String getTrackId(String pkgName) {
        if (TextUtils.isEmpty(pkgName)) {
            AbsSDKPlugin.debug("ChannelHelper|getTrackId|pkgName is empty");
            return null;
        } else if (!TextUtils.isEmpty(sTrackId)) {
            return sTrackId;
        } else {
            // No query happens before privacy consent. The null is not cached, so a call after
            // consent queries again.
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
                    cursor.moveToFirst();
                    // Index 4 is read, so at least five columns are required.
                    if (cursor.getColumnCount() > 4) {
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|enter AppGallery time:%s", new Object[]{cursor.getString(1)}));
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|installed time:%s", new Object[]{cursor.getString(2)}));
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|download time:%s", new Object[]{cursor.getString(3)}));
                        sTrackId = cursor.getString(4);
                        // getChannelIdFromTrackId also sets sChannelId. The update below must
                        // follow it so the comparison uses the new value.
                        sChannelId = getChannelIdFromTrackId(sTrackId);
                        tryUpdateChannelId();
                        AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|track id:%s", new Object[]{sTrackId}));
                    } else {
                        AbsSDKPlugin.debug("ChannelHelper|getTrackId|AppGallery not support");
                    }
                } else {
                    AbsSDKPlugin.debug("ChannelHelper|getTrackId|cursor is null");
                }
            } catch (Exception e) {
                Object[] objArr = new Object[1];
                objArr[0] = e.getCause() != null ? e.getCause().getMessage() : e.getMessage();
                AbsSDKPlugin.debug(String.format("ChannelHelper|getTrackId|客户端归因查询catch:%s", objArr));
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return sTrackId;
        }
    }

    private static String getChannelIdFromTrackId(String trackId) {
        if (TextUtils.isEmpty(trackId)) {
            AbsSDKPlugin.debug("ChannelHelper|getChannelIdFromTrackId|trackId is empty");
            return null;
        }
        try {
            JSONObject json = new JSONObject(trackId);
            // optString yields an empty string for a missing key, and the isEmpty checks treat
            // that as not cached.
            sChannelId = json.optString("channel");
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|channel id:%s", new Object[]{sChannelId}));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|callback:%s", new Object[]{json.optString("callback")}));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|taskid:%s", new Object[]{json.optString("taskid")}));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|subTaskId:%s", new Object[]{json.optString("subTaskId")}));
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|RTAID:%s", new Object[]{json.optString("RTAID")}));
        } catch (JSONException catchE) {
            Object[] objArr = new Object[1];
            objArr[0] = catchE.getCause() != null ? catchE.getCause().getMessage() : catchE.getMessage();
            AbsSDKPlugin.debug(String.format("ChannelHelper|getChannelIdFromTrackId|catch:%s", objArr));
        }
        return sChannelId;
    }
}
