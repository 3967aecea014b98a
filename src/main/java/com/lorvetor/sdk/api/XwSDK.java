/*
 * Static entry point that the game configures before any plugin call. One shared SDKConfig holds
 * the channel id, the server URL and the plugin parameters, and AbsSDKPlugin reads them too.
 * Privacy consent is a flag in a private preferences file: isAgreePrivacy reads it through the
 * application held by ApplicationSupport, and showPrivacyDialog writes it once the person agrees.
 * function posts a coded request to the server's /function path on a new thread and hands the
 * parsed reply to the listener on the main thread.
 */
package com.lorvetor.sdk.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.plugin.ApplicationSupport;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Hashtable;

/**
 * <p>SDK入口：配置、隐私协议和SDK服务端功能接口</p>
 */
public class XwSDK {

    /**
     * Shared by every caller and changed in place by its setters, so later requests use the latest
     * values.
     */
    private static final SDKConfig sSDKConfig = new SDKConfig();

    public static SDKConfig getSDKConfig() {
        return sSDKConfig;
    }

    /**
     * Reads and writes both use this one file name, so consent saved through an activity is
     * visible through the application context.
     */
    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("xw_sdk", Context.MODE_PRIVATE);
    }

    public static boolean isAgreePrivacy() {
        Context context = ApplicationSupport.getInstance().getApplication();
        // Also false when ApplicationSupport has no application yet.
        return context != null && getPreferences(context).getBoolean("agree_privacy", false);
    }

    /**
     * <p>已同意时直接回调true，否则弹出隐私协议框</p>
     */
    public static void showPrivacyDialog(final Activity activity, final OnPrivacyListener l) {
        // Stored consent skips the dialog, and the listener gets true at once on the calling
        // thread.
        if (isAgreePrivacy()) {
            l.onResult(true);
            return;
        }
        // The dialog cannot be cancelled, so back or an outside tap cannot close it, and the
        // listener hears only through one of the two buttons.
        new AlertDialog.Builder(activity)
                .setTitle("隐私协议")
                .setMessage("请阅读并同意隐私协议后继续使用")
                .setCancelable(false)
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // apply updates the in-memory value right away, so a check made inside the
                        // callback already sees true.
                        getPreferences(activity).edit().putBoolean("agree_privacy", true).apply();
                        l.onResult(true);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A refusal is not stored, so the next call shows the dialog again.
                        l.onResult(false);
                    }
                })
                .show();
    }

    /**
     * <p>调用SDK服务端功能接口，在主线程回调</p>
     */
    public static void function(final int code, final Hashtable<String, Object> params, final OnFunctionListener l) {
        // The request blocks, so it runs on a fresh thread, because Android rejects network calls
        // on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String msg, json = null;
                try {
                    // Works on a copy so the caller's table stays unchanged, and code and
                    // channel_id overwrite any keys with the same names.
                    Hashtable<String, Object> all = new Hashtable<>(params);
                    all.put("code", code);
                    all.put("channel_id", String.valueOf(sSDKConfig.getChannelId()));
                    // post throws on any reply that is not 200; for example, HTTP 500 leaves
                    // success false, msg "HTTP 500" and json null.
                    JSONObject resp = new JSONObject(AbsSDKPlugin.post(sSDKConfig.getServerUrl() + "/function", all));
                    success = resp.optBoolean("success");
                    msg = resp.optString("msg");
                    // optString gives an empty string when data is absent, and the JSON text when
                    // data is an object or an array.
                    json = resp.optString("data");
                } catch (IOException | JSONException e) {
                    msg = e.getMessage();
                }
                final boolean finalSuccess = success;
                final String finalMsg = msg, finalJson = json;
                // This is always called from the worker thread, so the listener runs later on the
                // main looper, and a null listener just drops the result.
                AbsSDKPlugin.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (l != null) {
                            l.onResult(finalSuccess, finalMsg, finalJson);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * <p>SDK配置，由游戏填写</p>
     */
    public static class SDKConfig {

        /**
         * Sent as channel_id with every server request made by function and tokenVerify.
         */
        private String channelId;
        private String serverUrl;//SDK服务端地址
        private String sdkParams;//插件参数（JSON）

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public void setServerUrl(String serverUrl) {
            this.serverUrl = serverUrl;
        }

        public String getSdkParams() {
            return sdkParams;
        }

        public void setSdkParams(String sdkParams) {
            this.sdkParams = sdkParams;
        }
    }
}
