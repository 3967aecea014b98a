/*
 * Base class that each channel plugin extends, plus static services that the game and the plugins
 * share. Building a plugin makes it the one the static methods serve. With an Application context
 * it also hooks activity lifecycle callbacks, which keep a list of live activities ordered by last
 * resume. The game registers its listeners through the static setters, and plugins report results
 * through notify methods that always hop to the main thread. The network helpers form-encode a
 * request and POST it to the SDK server, and tokenVerify with TokenVerifyResponse turns a channel
 * login into a user id and a token.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.widget.Toast;

import com.lorvetor.sdk.api.OnAccountDeleteListener;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.OnSdkLogoutListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * <p>渠道插件基类：游戏的回调、当前Activity、网络请求和SDK服务端token校验</p>
 */
public abstract class AbsSDKPlugin {

    private static final String TAG = "XwSDK";

    /**
     * Each constructor overwrites this, so the most recently built plugin serves
     * getCurrentActivity; it is null until a plugin exists.
     */
    private static AbsSDKPlugin sPlugin;//静态方法服务的插件
    /**
     * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
     * them.
     */
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * These are static, so a listener set before any plugin exists still applies, and a null
     * listener turns the matching notify into a no-op.
     */
    private static OnLoginListener sOnLoginListener;
    private static OnPayListener sOnPayListener;
    private static OnSdkLogoutListener sOnSdkLogoutListener;
    private static OnAccountDeleteListener sOnAccountDeleteListener;

    private final Context mContext;
    private final List<Activity> mActivities = new ArrayList<>();//存活的Activity，最后一个在最前
    /**
     * Null means logged out; isLogin checks only this field.
     */
    private UserInfo mCurrentUser;

    public AbsSDKPlugin(Context context) {
        mContext = context;
        sPlugin = this;
        Context app = context.getApplicationContext();
        // Only an Application can register lifecycle callbacks; with any other application context
        // the list stays empty and getCurrentActivity returns null.
        if (app instanceof Application) {
            ((Application) app).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    // An activity created before this plugin was built is missed here and enters
                    // the list only at its next resume.
                    mActivities.add(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Removing and then adding moves the activity to the end, so the most recently
                    // resumed one is last; for example, creating A and then B gives [A, B], and
                    // resuming A gives [B, A] with A current.
                    mActivities.remove(activity);
                    mActivities.add(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    // Dropping destroyed activities means they are never returned as current or
                    // finished again.
                    mActivities.remove(activity);
                }
            });
        }
    }

    public Context getContext() {
        return mContext;
    }

    public static void debug(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static int getResId(String name, String type, Context context) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static Activity getCurrentActivity() {
        if (sPlugin == null || sPlugin.mActivities.isEmpty()) {
            return null;
        }
        // The last element is the live activity resumed most recently, or created most recently if
        // one was created since.
        return sPlugin.mActivities.get(sPlugin.mActivities.size() - 1);
    }

    public static String getChannelId() {
        return XwSDK.getSDKConfig().getChannelId();
    }

    public static void runOnUiThread(Runnable r) {
        // On the main thread the runnable runs before this returns; on any other thread it is
        // queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            sMainHandler.post(r);
        }
    }

    public static void setOnLoginListener(OnLoginListener l) {
        sOnLoginListener = l;
    }

    public static void setOnPayListener(OnPayListener l) {
        sOnPayListener = l;
    }

    public static void setOnSdkLogoutListener(OnSdkLogoutListener l) {
        sOnSdkLogoutListener = l;
    }

    public static void setOnAccountDeleteListener(OnAccountDeleteListener l) {
        sOnAccountDeleteListener = l;
    }

    public OnSdkLogoutListener getOnSdkLogoutListener() {
        return sOnSdkLogoutListener;
    }

    public OnAccountDeleteListener getOnAccountDeleteListener() {
        return sOnAccountDeleteListener;
    }

    public static void notifyLoginSuccess(final UserInfo userInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Here and in the other notify methods, the listener is read when the runnable
                // runs, so a listener swapped in after the notify call but before the run gets the
                // result.
                if (sOnLoginListener != null) {
                    sOnLoginListener.onSuccess(userInfo);
                }
            }
        });
    }

    public static void notifyLoginFailed(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sOnLoginListener != null) {
                    sOnLoginListener.onFailed(msg);
                }
            }
        });
    }

    public static void notifyPaySuccess() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sOnPayListener != null) {
                    sOnPayListener.onSuccess();
                }
            }
        });
    }

    public static void notifyPayFailed(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sOnPayListener != null) {
                    sOnPayListener.onFailed(msg);
                }
            }
        });
    }

    public static void notifyPayCancel() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sOnPayListener != null) {
                    sOnPayListener.onCancel();
                }
            }
        });
    }

    public String getSDKParams() {
        return XwSDK.getSDKConfig().getSdkParams();
    }

    public void showMsg(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A toast must be shown on the UI thread; it uses the context the plugin was built
                // with, so it needs no activity.
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void startThread(Runnable r) {
        // Starts a new unpooled thread on each call, which suits blocking calls such as
        // tokenVerify that must stay off the main thread.
        new Thread(r).start();
    }

    /**
     * <p>POST表单（UTF-8），返回响应内容，失败返回null</p>
     */
    public static String httpRequest(String url, Hashtable<String, Object> params) {
        // Only an IOException becomes null, and the URL and message are logged first.
        try {
            return post(url, params);
        } catch (IOException e) {
            debug(String.format("httpRequest（%s|%s）", url, e.getMessage()));
            return null;
        }
    }

    public static String post(String url, Hashtable<String, Object> params) throws IOException {
        // Example: {"a":"x y","n":5} encodes to a=x+y&n=5 or to n=5&a=x+y, because Hashtable order
        // is unspecified; an ampersand goes before every pair but the first.
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // Ten seconds each for connecting and for reading; going over either one throws a
            // SocketTimeoutException, which is an IOException.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200 fails, including other 2xx codes, with a message such as
            // "HTTP 404".
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Copies 4 KB chunks until read returns -1 and decodes the whole body as UTF-8 only at
            // the end, so characters split across chunks stay intact.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

    /**
     * <p>到SDK服务端校验渠道登录信息，请求失败返回null</p>
     */
    public TokenVerifyResponse tokenVerify(Activity activity, String extension, Hashtable<String, Object> params) {
        // The copy keeps the caller's table unchanged; channel_id and the extension, empty when
        // null, overwrite keys with the same names.
        Hashtable<String, Object> all = new Hashtable<>(params);
        all.put("channel_id", String.valueOf(getChannelId()));
        all.put("extension", extension != null ? extension : "");
        // This blocks on the network, so call it off the main thread; a failed request gives null,
        // while a reply with success false still gives a response object.
        String body = httpRequest(XwSDK.getSDKConfig().getServerUrl() + "/user/token_verify", all);
        return body == null ? null : new TokenVerifyResponse(body);
    }

    public UserInfo createUsdkUserInfo(TokenVerifyResponse resp) {
        // userId and token are null when the reply had no data object.
        return new UserInfo(resp.getUserId(), resp.getToken());
    }

    public void setCurrentUser(UserInfo userInfo) {
        mCurrentUser = userInfo;
    }

    public boolean isLogin() {
        return mCurrentUser != null;
    }

    /**
     * <p>重启应用：拉起启动页后结束所有Activity并杀死进程</p>
     */
    public void restartApp(Activity activity) {
        // Falls back to the plugin's context when no activity is given.
        Context context = activity != null ? activity : mContext;
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // NEW_TASK lets a non-activity context start the launch page, and CLEAR_TASK drops the
            // old task's activities.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The launch request is made first, while the process is still alive; with no launch
        // intent the app is only closed.
        finishAllActivitys();
        killProcess();
    }

    public void finishAllActivitys() {
        // Loops over a copy, so removals made by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    public void killProcess() {
        Process.killProcess(Process.myPid());
    }

    /**
     * <p>渠道没有退出框，通知游戏执行自己的退出</p>
     */
    public void exit(Activity activity, RoleInfo roleInfo, OnExitListener onExitListener) {
        // Default for channels that have no exit dialog; with a null listener nothing happens.
        if (onExitListener != null) {
            onExitListener.onGameExit();
        }
    }

    /**
     * Hooks that each channel implements; HostExample calls onApplicationCreate and then
     * onUSDKInit before any activity hook.
     */
    public abstract void onApplicationCreate(Application app);

    public abstract void onUSDKInit();

    public abstract void onCreate(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onDestroy(Activity activity);

    public abstract void onAgreePrivacy(boolean isFirstInvoke);

    public abstract void login(Activity activity);

    public abstract void logout(Activity activity);

    public abstract void pay(Activity activity, PayInfo payInfo);

    public abstract boolean isDeleteAccountSupport(Activity activity);

    public abstract void deleteAccount(Activity activity);

    public abstract void onRoleCreate(RoleInfo roleInfo);

    public abstract void onEnterGame(RoleInfo roleInfo);

    public abstract void onRoleInfoChange(RoleInfo roleInfo);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * <p>SDK服务端token校验结果：{"success":bool,"msg":"","data":{"userid":"","token":""}}</p>
     */
    public static class TokenVerifyResponse {

        private boolean success;
        private String respMsg;
        private String userId;
        private String token;

        /**
         * Never throws: malformed JSON leaves success false and sets a fixed parse-failure
         * message. Example: {"success":true,"msg":"ok","data":{"userid":"u1","token":"t1"}} gives
         * success true, userId u1 and token t1, and a missing success key reads as false.
         */
        public TokenVerifyResponse(String body) {
            try {
                JSONObject json = new JSONObject(body);
                success = json.optBoolean("success");
                respMsg = json.optString("msg");
                // Without a data object, userId and token stay null.
                JSONObject data = json.optJSONObject("data");
                if (data != null) {
                    userId = data.optString("userid");
                    token = data.optString("token");
                }
            } catch (JSONException e) {
                respMsg = "登录失败（响应解析出错）";
            }
        }

        public boolean isSuccess() {
            return success;
        }

        public String getRespMsg() {
            return respMsg;
        }

        public String getUserId() {
            return userId;
        }

        public String getToken() {
            return token;
        }
    }
}
