package com.lorvetor.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.support.account.AccountAuthManager;

import com.lorvetor.sdk.api.OnAccountDeleteListener;
import com.lorvetor.sdk.api.OnLoginListener;
import com.lorvetor.sdk.api.OnPayListener;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;
import com.lorvetor.sdk.plugin.ApplicationSupport;
import com.lorvetor.sdk.plugin.ChannelHelper;
import com.lorvetor.sdk.plugin.HuaWeiSDKPlugin;
import com.lorvetor.sdk.plugin.LoginSelectDialog;
import com.lorvetor.sdk.plugin.R;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import server.SdkServer;

/** The host's part in tests: the server stand-in, the SDK config, recording listeners, the plugin and one game activity. */
public class HostFixture implements AutoCloseable {
    /** What the game's listeners got: "login ok <userId>", "login failed <msg>", "pay ok", "pay failed <msg>", "pay cancel", "logout", "delete ok", "delete failed <code> <msg>". */
    public final List<String> events = new CopyOnWriteArrayList<>();
    public final SdkServer server = new SdkServer(0);
    public final HuaWeiSDKPlugin plugin;
    public final ActivityController<Activity> controller;
    public final Activity activity;

    public HostFixture(String sdkParams) throws Exception {
        HuaweiMobileServicesUtil.reset();
        clear(ApplicationSupport.class, ApplicationSupport.getInstance(), "mApplication");
        clear(ChannelHelper.class, null, "sChannelId");
        clear(ChannelHelper.class, null, "sTrackId");
        XwSDK.getSDKConfig().setChannelId("1001");
        XwSDK.getSDKConfig().setServerUrl(server.getAddress());
        XwSDK.getSDKConfig().setSdkParams(sdkParams);
        AbsSDKPlugin.setOnLoginListener(new OnLoginListener() {
            public void onSuccess(UserInfo u) { events.add("login ok " + u.getUserId()); }
            public void onFailed(String msg) { events.add("login failed " + msg); }
        });
        AbsSDKPlugin.setOnPayListener(new OnPayListener() {
            public void onSuccess() { events.add("pay ok"); }
            public void onFailed(String msg) { events.add("pay failed " + msg); }
            public void onCancel() { events.add("pay cancel"); }
        });
        AbsSDKPlugin.setOnSdkLogoutListener(b -> events.add("logout"));
        AbsSDKPlugin.setOnAccountDeleteListener(new OnAccountDeleteListener() {
            public void onSuccess(android.os.Bundle b) { events.add("delete ok"); }
            public void onFailed(android.os.Bundle b) { events.add("delete failed " + b.getInt("code") + " " + b.getString("message")); }
        });
        Application app = RuntimeEnvironment.getApplication();
        plugin = new HuaWeiSDKPlugin(app);
        plugin.onApplicationCreate(app);
        plugin.onUSDKInit();
        controller = Robolectric.buildActivity(Activity.class).create();
        activity = controller.get();
        plugin.onCreate(activity);
        controller.start().resume();
        plugin.onResume(activity);
    }

    /** Runs the main looper until the condition holds, while background threads (HTTP) go on; fails after 5 s. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 5000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        throw new AssertionError("timed out");
    }

    public void awaitEvents(int n) throws InterruptedException {
        await(() -> events.size() >= n);
    }

    /** The person taps the message dialog's button. */
    public static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.xw_btn_confirm).performClick();
    }

    /** The person agrees to, or refuses, the privacy dialog. */
    public static void privacy(boolean agree) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(agree ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
    }

    /** The person taps the login dialog's HUAWEI ID button. */
    public static void tapHwId() {
        ViewGroup content = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).getChildAt(1).performClick();
    }

    /** The person's whole login: agrees to privacy, taps HUAWEI ID, signs in as unionId on the sign-in page; waits for the game's listener. */
    public void login(String unionId) throws InterruptedException {
        int n = events.size();
        plugin.login(activity);
        privacy(true);
        await(() -> ShadowDialog.getLatestDialog() instanceof LoginSelectDialog);
        tapHwId();
        if (shadowOf(activity).getNextStartedActivityForResult() != null) {
            plugin.onActivityResult(activity, 1000, Activity.RESULT_OK, new Intent().putExtra(AccountAuthManager.EXTRA_UNION_ID, unionId));
        }
        awaitEvents(n + 1);
    }

    private static void clear(Class<?> c, Object target, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, null);
    }

    @Override
    public void close() {
        server.stop();
    }
}
