/*
 * Connects the host SDK's plugin callbacks (application and activity lifecycle, login, logout,
 * pay, account deletion and activity results) to Huawei Mobile Services account, game and
 * in-app-purchase APIs. Login runs as a chain: privacy consent, a one-time channel init tracked by
 * mSDKInitState, a choice dialog, then silent sign-in. If silent sign-in fails, an interactive
 * sign-in returns through onActivityResult, and the chain continues with a game-player lookup and
 * a background token check. Payment packs the server order fields into the IAP developer payload,
 * launches checkout and verifies the returned signature with mPublicKey. It then asks the payload
 * url to deliver and consumes the purchase only after that. Owned, unconsumed purchases are
 * replayed the same way after login and after some checkout errors.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.TextUtils;

import com.huawei.hmf.tasks.OnFailureListener;
import com.huawei.hmf.tasks.OnSuccessListener;
import com.huawei.hmf.tasks.Task;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.iap.util.IapClientHelper;
import com.huawei.hms.jos.AntiAddictionCallback;
import com.huawei.hms.jos.AppParams;
import com.huawei.hms.jos.AppUpdateClient;
import com.huawei.hms.jos.JosApps;
import com.huawei.hms.jos.JosAppsClient;
import com.huawei.hms.jos.games.Games;
import com.huawei.hms.jos.games.PlayersClient;
import com.huawei.hms.jos.games.player.Player;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.request.AccountAuthParamsHelper;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;
import com.huawei.hms.utils.ResourceLoaderUtil;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;
import com.lorvetor.sdk.api.OnEventChainListener;
import com.lorvetor.sdk.api.OnExitListener;
import com.lorvetor.sdk.api.OnFunctionListener;
import com.lorvetor.sdk.api.OnPrivacyListener;
import com.lorvetor.sdk.api.OnRewardVideoAdListener;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.api.XwSDK;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.UserInfo;

import java.io.Serializable;
import java.util.Hashtable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>华为渠道SDK</p>
 */
public class HuaWeiSDKPlugin extends MsgSDKPlugin {

    /**
     * Moves from UN_INIT to INIT_ING when initChannelSDK(Activity) starts, then to INIT_SUCCESS or
     * INIT_FAIL in the init task callbacks. Only INIT_SUCCESS lets a later login skip init.
     * INIT_FAIL and UN_INIT both lead the next login to start init again.
     */
    private SDKInitState mSDKInitState = SDKInitState.UN_INIT;//SDK初始化状态

    /**
     * Holds the choice dialog from the latest login call, so that a repeated login can dismiss it
     * before showing a new one.
     */
    private LoginSelectDialog mLoginSelectDialog;

    /**
     * Built lazily on the first silentSignInByHwId call with the default auth scope plus email,
     * then reused for later sign-ins.
     */
    private AccountAuthParams mAuthParam;//华为手机登录参数
    /**
     * Created lazily from mAuthParam and the activity of the first sign-in and reused afterwards;
     * logout signs out through it, and while it is null logout restarts the app instead.
     */
    private AccountAuthService mAuthService;//华为手机登录方法句柄

    /**
     * Set from the AuthAccount in dealWithResultOfSignIn before the player lookup, because
     * tokenCheck reads it when it sends its request; deleteAccount sends it as access_token, and
     * logout clears it.
     */
    private String mCacheAccessToken;//缓存access token(华为用户数据主动删除接口用到此参数)

    /**
     * Read from the "publicKey" field of the SDK params in onApplicationCreate; pay refuses to
     * start while it is empty, and every purchase signature, fresh or replayed, is checked against
     * it.
     */
    private String mPublicKey;//公钥

    /**
     * Passed to startResolutionForResult when isEnvReady reports that no Huawei account is signed
     * in; onActivityResult turns its result into a pay cancel or pay failure.
     */
    private static final int REQUEST_CODE_SIGN_IN_BY_IAP = 6666;//支付时华为账号未登录，拉起登录的请求码
    /**
     * Launches the IAP checkout page from startPay; onActivityResult reads the PurchaseResultInfo
     * returned under this code.
     */
    private static final int REQUEST_CODE_IAP = 8888;//华为支付请求码

    /**
     * Used for the interactive sign-in intent that silentSignInByHwId starts when silent sign-in
     * fails; onActivityResult parses the account from the returned intent.
     */
    private static final int REQUEST_CODE_SIGN_IN = 1000;

    /**
     * <p>构造函数</p>
     *
     * @param context
     */
    public HuaWeiSDKPlugin(Context context) {
        super(context);
    }

    @Override
    public void onApplicationCreate(Application app) {
        debug("onApplicationCreate");
        // Only the main process reads the public key and registers the Application with HMS; in
        // any other process this returns early and mPublicKey stays null, so pay would stop at its
        // empty-key check there.
        if (!MainProcessUtil.isMainProcess(app)) {
            return;
        }
        String sdkParams = getSDKParams();
        // optString yields an empty string when "publicKey" is absent, and a JSONException is only
        // printed, so a bad or missing key both leave pay failing with the empty-public-key
        // message.
        if (!TextUtils.isEmpty(sdkParams)) {
            try {
                JSONObject object = new JSONObject(sdkParams);

                mPublicKey = object.optString("publicKey");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Registers the Application with the HMS utility class at process start, before any login
        // or pay call asks for an HMS client.
        HuaweiMobileServicesUtil.setApplication(app);
    }

    @Override
    public void onUSDKInit() {
        debug("onUSDKInit");
    }

    @Override
    public void onCreate(Activity activity) {
        debug("onCreate");
    }

    @Override
    public void onResume(Activity activity) {
        debug("onResume");

        // The game floating buoy follows the foreground activity: it is shown here, hidden in
        // onPause, and also shown once right after channel init succeeds.
        Games.getBuoyClient(activity).showFloatWindow();
    }

    @Override
    public void onPause(Activity activity) {
        debug("onPause");

        Games.getBuoyClient(activity).hideFloatWindow();
    }

    @Override
    public void onDestroy(Activity activity) {
        debug("onDestroy");
    }

    @Override
    public void onAgreePrivacy(boolean isFirstInvoke) {
        debug("onAgreePrivacy->isFirstInvoke:" + isFirstInvoke);
    }

    @Override
    public void login(final Activity activity) {
        debug("login");

        // Each login first goes through the host privacy dialog; a refusal ends the call silently,
        // with no login failure reported to the game.
        XwSDK.showPrivacyDialog(activity, new OnPrivacyListener() {
            @Override
            public void onResult(final boolean agree) {
                debug("XwSDK.showPrivacyDialog->onResult->agree:" + agree);
                if (!agree) {
                    return;
                }

                // The channel track id is reported once after privacy consent and again after a
                // successful token check, so an attribution exists even when login later fails.
                reportTrackId();

                // When init has already succeeded the callback fires at once; while init is
                // running, the new listener replaces the stored one, so only the latest login call
                // learns the outcome.
                initChannelSDK(activity, new OnEventChainListener() {
                    @Override
                    public void onExecute(boolean success, String msg) {
                        if (success) {
                            // The dialog offers Huawei sign-in or cancel; cancel reports a
                            // user-cancelled login failure, and the sign-in choice continues with
                            // silent sign-in.
                            showLoginSelectDialog(activity, new OnLoginTypeSelectListener() {
                                @Override
                                public void onHwLoginSelect() {
                                    silentSignInByHwId(activity);
                                }

                                @Override
                                public void onLoginCancel() {
                                    notifyLoginFailed("用户取消登录");
                                }
                            });
                        } else {
                            // The init failure text built in initChannelSDK, for example the
                            // network-error message for status 7002, is passed to the game
                            // unchanged.
                            notifyLoginFailed(msg);
                        }
                    }
                });
            }
        });
    }

    @Override
    public void logout(Activity activity) {
        // The token is dropped before sign-out starts, so a deleteAccount call after logout sends
        // no access_token, whatever the sign-out result.
        mCacheAccessToken = null;
        if (mAuthService != null) {
            // Sign-out has three outcomes: on success the game is told through its logout
            // listener, or the app restarts when no listener is set; on failure, or when no auth
            // service exists yet, the app restarts.
            Task<Void> signOutTask = mAuthService.signOut();
            signOutTask.addOnSuccessListener(new OnSuccessListener<Void>() {
                @Override
                public void onSuccess(Void aVoid) {
                    if (getOnSdkLogoutListener() != null) {
                        debug("[渠道]账号退出成功->通知游戏登出");
                        getOnSdkLogoutListener().onLogout(null);
                    } else {
                        debug("[渠道]账号退出成功->即将重启应用（getOnSdkLogoutListener() is null）");
                        restartApp(getCurrentActivity());
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    // The failure text prefers the cause's message over the exception's own; a
                    // null exception becomes a fixed placeholder, and the app restarts regardless.
                    String msg;
                    if (e != null) {
                        if (e.getCause() != null) {
                            msg = e.getCause().getMessage();
                        } else {
                            msg = e.getMessage();
                        }
                    } else {
                        msg = "Exception is null";
                    }
                    debug(String.format("[渠道]账号退出失败，即将重启应用->%s", msg));
                    restartApp(getCurrentActivity());
                }
            });
        } else {
            debug("[渠道]账号退出失败，即将重启应用->AccountAuthService is null");
            restartApp(getCurrentActivity());
        }
    }

    @Override
    public void pay(final Activity activity, PayInfo payInfo) {
        debug("pay");

        // Preconditions are checked in order: public key, server pay data, then each parsed field;
        // the first missing one ends the call with its own failure message before any HMS request.
        if (TextUtils.isEmpty(mPublicKey)) {
            notifyPayFailed("支付失败（公钥为空）");
            return;
        }

        String serverPayData = payInfo.getServerPayData();
        if (TextUtils.isEmpty(serverPayData)) {
            notifyPayFailed("支付失败（服务端支付参数为空）");
            return;
        }

        // optString returns an empty string for absent keys, so a missing field fails its check
        // below; if the JSON does not parse, all four stay null and the productId check reports
        // first.
        String productId = null, orderId = null, url = null, sign = null;
        try {
            final JSONObject jsonObject = new JSONObject(serverPayData);
            productId = jsonObject.optString("productid");
            orderId = jsonObject.optString("orderid");
            sign = jsonObject.optString("sign");
            url = jsonObject.optString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(productId)) {
            notifyPayFailed("支付失败（productId为空）");
            return;
        }

        if (TextUtils.isEmpty(orderId)) {
            notifyPayFailed("支付失败（orderId为空）");
            return;
        }

        if (TextUtils.isEmpty(sign)) {
            notifyPayFailed("支付失败（sign为空）");
            return;
        }

        if (TextUtils.isEmpty(url)) {
            notifyPayFailed("支付失败（url为空）");
            return;
        }

        // The payload carries orderid, url and sign through the IAP round trip;
        // notifyServerAfterPay and notifyServerForCheck read them back from the purchase data to
        // know where and how to deliver.
        final JSONObject developerPayloadJson = new JSONObject();
        try {
            developerPayloadJson.put("orderid", orderId);
            developerPayloadJson.put("url", url);
            developerPayloadJson.put("sign", sign);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final String finalProductId = productId;
        // isEnvReady confirms the IAP environment before an order is created; success goes
        // straight to startPay with the product id and the serialized payload.
        Task<IsEnvReadyResult> task = Iap.getIapClient(activity).isEnvReady();
        task.addOnSuccessListener(new OnSuccessListener<IsEnvReadyResult>() {
            @Override
            public void onSuccess(IsEnvReadyResult isEnvReadyResult) {
                startPay(activity, finalProductId, developerPayloadJson.toString());
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    // Code 60050 (not signed in, per the comment below) launches the sign-in
                    // resolution under REQUEST_CODE_SIGN_IN_BY_IAP; that result does not resume
                    // this payment, it only asks the user to retry.
                    if (status.getStatusCode() == 60050) {
                        //华为账号未登录
                        if (status.hasResolution()) {
                            try {
                                // The activity receives the resolution result; if the intent
                                // cannot be sent, the cause-first message is reported as a pay
                                // failure.
                                status.startResolutionForResult(activity, REQUEST_CODE_SIGN_IN_BY_IAP);
                            } catch (IntentSender.SendIntentException exp) {
                                String msg;
                                if (exp.getCause() != null) {
                                    msg = exp.getCause().getMessage();
                                } else {
                                    msg = exp.getMessage();
                                }
                                notifyPayFailed(String.format("[渠道]支付失败（%s）", msg));
                            }
                        }
                    } else if (status.getStatusCode() == 60054) {
                        //用户当前登录的华为账号所在的服务地不在华为IAP支持结算的国家/地区中。
                        notifyPayFailed("[渠道]支付失败（用户当前登录的华为账号所在的服务地不在华为IAP支持结算的国家/地区中）");
                    }
                } else {
                    // Any exception that is not an IapApiException is reported as a pay failure
                    // with the cause's message when there is one, else its own message.
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    notifyPayFailed(String.format("[渠道]支付失败（%s）", msg));
                }
            }
        });
    }

    @Override
    public void onShowRewardAd(Activity activity, int scene, OnRewardVideoAdListener listener) {
        debug("onShowRewardAd");
        if (listener != null) {
            // Reward video ads have no channel implementation here: every call reports a load
            // failure with code -1 to a non-null listener.
            listener.onAdLoadFailed(-1, "待对接", null);
        }
    }

    @Override
    public boolean isDeleteAccountSupport(Activity activity) {
        // Always reports support, so the host can offer account deletion; the deletion itself goes
        // through deleteAccount.
        return true;
    }

    @Override
    public void deleteAccount(Activity activity) {
        debug("deleteAccount");
        // params stays empty unless a token is cached; in that case it holds "infojson" with a
        // JSON string such as {"access_token":"abc"} built from mCacheAccessToken.
        Hashtable<String, Object> params = new Hashtable<>();
        if (!TextUtils.isEmpty(mCacheAccessToken)) {
            JSONObject infoJson = new JSONObject();
            try {
                infoJson.put("access_token", mCacheAccessToken);
                params.put("infojson", infoJson.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // The deletion request goes to host function 1107; the outcome arrives in this listener
        // and is mapped to the game's account-delete listener below.
        XwSDK.function(1107, params, new OnFunctionListener() {
            @Override
            public void onResult(boolean success, String msg, String json) {
                debug("XwSDK.function.onResult->success:" + success + ",msg:" + msg + ",json:" + json);

                /** 如果当前处于登录状态则将缓存的渠道用户信息置空 */
                if (success && HuaWeiSDKPlugin.this.isLogin()) {
                    // After a successful deletion the cached user is cleared, but only while the
                    // plugin still counts as logged in.
                    setCurrentUser(null);
                }

                // Without a delete listener the outcome is only logged; the user-clearing step
                // above has already happened.
                if (getOnAccountDeleteListener() == null) {
                    debug("无法通知游戏账号删除结果（getOnAccountDeleteListener() is null）");
                    return;
                }

                if (success) {
                    debug("通知游戏账号删除成功");
                    getOnAccountDeleteListener().onSuccess(null);
                } else {
                    debug("通知游戏账号删除失败");
                    // A failure carries code -1 and the host message, or the generic "操作失败。" text
                    // when the host message is empty.
                    Bundle bundle = new Bundle();
                    bundle.putInt("code", -1);
                    bundle.putString("message", !TextUtils.isEmpty(msg) ? msg : "操作失败。");
                    getOnAccountDeleteListener().onFailed(bundle);
                }
            }
        });
    }

    @Override
    public void onRoleCreate(RoleInfo roleInfo) {
        // Role creation, game entry and role changes have no channel reporting; each of these
        // three hooks only logs.
        debug("onRoleCreate->渠道未提供上报api");
    }

    @Override
    public void onEnterGame(RoleInfo roleInfo) {
        debug("onEnterGame->渠道未提供上报api");
    }

    @Override
    public void onRoleInfoChange(RoleInfo roleInfo) {
        debug("onRoleInfoChange->渠道未提供上报api");
    }

    @Override
    public void exit(Activity activity, RoleInfo roleInfo, OnExitListener onExitListener) {
        debug("退出");
        // Exit handling is entirely delegated to MsgSDKPlugin; this override adds only a log line.
        super.exit(activity, roleInfo, onExitListener);
    }

    @Override
    public void onActivityResult(final Activity activity, int requestCode, int resultCode, Intent data) {
        debug("onActivityResult");

        if (requestCode == REQUEST_CODE_SIGN_IN) { //silentSignInByHwId和用户点击华为登录时获得
            // Parses the account from the sign-in intent; on failure, the exception is cast to
            // ApiException and its status code becomes part of the login failure message.
            Task<AuthAccount> authAccountTask = AccountAuthManager.parseAuthResultFromIntent(data);
            if (authAccountTask.isSuccessful()) {
                //获取华为帐号信息成功
                debug("[渠道]登录成功");
                AuthAccount authAccount = authAccountTask.getResult();
                // A successful interactive sign-in joins the same path as silent sign-in, which
                // caches the token and continues with the player lookup.
                dealWithResultOfSignIn(authAccount);
            } else {
                int statusCode = ((ApiException) authAccountTask.getException()).getStatusCode();
                notifyLoginFailed(String.format("[渠道]登录失败（%s）", statusCode));
            }
        } else if (requestCode == REQUEST_CODE_SIGN_IN_BY_IAP) {
            // A missing intent ends here with no pay callback; otherwise return code 0 means the
            // sign-in needed by IAP has finished.
            if (data == null) {
                return;
            }
            int returnCode = IapClientHelper.parseRespCodeFromIntent(data);
            if (returnCode == 0) {
                // Even when the environment is now ready, this payment is reported as cancelled
                // and the user is told to start it again; no order is created automatically.
                showMsg("当前可支持发起支付，请重新操作");
                notifyPayCancel();
            } else {
                notifyPayFailed(String.format("[渠道]支付失败（onActivityResult-%s）", returnCode));
            }
        } else if (requestCode == REQUEST_CODE_IAP) {
            if (data == null) {
                notifyPayFailed("[渠道]支付失败（onActivityResult-data is null）");
                return;
            }

            // The return code picks the outcome: 60000 cancel, 0 verify and deliver, -1/1/60051
            // fail and replay owned purchases, and any other value a plain failure.
            PurchaseResultInfo purchaseResultInfo = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(data);
            switch (purchaseResultInfo.getReturnCode()) {
                case 60000:
                    //用户取消
                    notifyPayCancel();
                    break;
                case 0:
                    //支付成功,需要校验支付结果返回的签名
                    String inAppPurchaseData = purchaseResultInfo.getInAppPurchaseData();
                    String inAppDataSignature = purchaseResultInfo.getInAppDataSignature();
                    String signatureAlgorithm = purchaseResultInfo.getSignatureAlgorithm();
                    // The purchase data is checked against the returned signature with the
                    // configured public key and the algorithm named by IAP; only data that passes
                    // reaches server delivery.
                    boolean isPass = SignVerifyUtil.checkSign(inAppPurchaseData,
                            inAppDataSignature, mPublicKey, signatureAlgorithm);
                    if (isPass) {
                        // Pay success is not reported here; it comes only after the server
                        // confirms delivery and consumeOwnedPurchase succeeds.
                        notifyServerAfterPay(activity, inAppPurchaseData);
                    } else {
                        notifyPayFailed("[渠道]支付失败（公钥验证失败）");
                    }
                    break;
                case -1:
                case 1:
                case 60051:
                    // For these three codes the failure is reported first, then a toast shows the
                    // IAP message or a fallback about unconsumed items, then owned purchases are
                    // queried so an earlier stuck purchase can be delivered and consumed.
                    String msg = purchaseResultInfo.getErrMsg();
                    notifyPayFailed(String.format("[渠道]支付失败（%s|%s）", purchaseResultInfo.getReturnCode(), msg));
                    if (TextUtils.isEmpty(msg)) {
                        msg = "存在未消耗商品，请稍后重试";
                    }
                    showMsg(msg);
                    obtainOwnedPurchases(activity);
                    break;
                default:
                    notifyPayFailed(String.format("[渠道]支付失败（returnCode:%s）", purchaseResultInfo.getReturnCode()));
                    break;
            }
        }
    }

    /**
     * <p>显示HMS登录选择框</p>
     *
     * @param activity 上下文环境
     * @param l        回调方法
     */
    private void showLoginSelectDialog(Activity activity, OnLoginTypeSelectListener l) {
        // Clears the static listener field on LoginSelectDialog, then dismisses any dialog left
        // from an earlier login call, so at most one dialog held by this plugin stays open.
        LoginSelectDialog.sOnLoginTypeSelectListener = null;
        if (mLoginSelectDialog != null) {
            mLoginSelectDialog.dismiss();
        }
        mLoginSelectDialog = new LoginSelectDialog(activity, l);
        mLoginSelectDialog.show();
    }

    /**
     * <p>使用HuaweiId静默登录</p>
     *
     * @param activity 上下文环境
     */
    private void silentSignInByHwId(final Activity activity) {
        if (mAuthParam == null) {
            // Uses the default account scope plus email; these params and the service below are
            // created once and reused by every later sign-in.
            mAuthParam = new AccountAuthParamsHelper(AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM).setEmail().createParams();
        }
        if (mAuthService == null) {
            mAuthService = AccountAuthManager.getService(activity, mAuthParam);
        }

        // A silent sign-in reuses an earlier authorization without UI; success goes directly to
        // dealWithResultOfSignIn.
        Task<AuthAccount> task = mAuthService.silentSignIn();
        task.addOnSuccessListener(new OnSuccessListener<AuthAccount>() {
            @Override
            public void onSuccess(AuthAccount authAccount) {
                debug("[渠道]静默登录成功");
                dealWithResultOfSignIn(authAccount);
            }
        });
        task.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // An ApiException from silent sign-in opens the interactive sign-in screen in
                // full-screen mode, and its result returns under REQUEST_CODE_SIGN_IN; any other
                // exception ends the login with a failure.
                if (e instanceof ApiException) {
                    debug("[渠道]静默登录失败，即将拉起登录");
                    Intent intent = mAuthService.getSignInIntent();
                    intent.putExtra("intent.extra.isfullscreen", true);
                    activity.startActivityForResult(intent, REQUEST_CODE_SIGN_IN);
                } else {
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    notifyLoginFailed(String.format("[渠道]登录失败（%s）", msg));
                }
            }
        });
    }

    /**
     * <p>登录结果处理</p>
     *
     * @param authAccount 渠道信息
     */
    private void dealWithResultOfSignIn(final AuthAccount authAccount) {
        // The token is cached before the player lookup because tokenCheck sends it; the account's
        // unionId is only logged, and the id sent to the server comes from the game player.
        mCacheAccessToken = authAccount.getAccessToken();
        String unionId = authAccount.getUnionId();
        debug("[dealWithResultOfSignIn]unionId:" + unionId);

        getGamePlayer();
    }

    /**
     * <p>获取游戏玩家信息</p>
     */
    public void getGamePlayer() {
        // Uses the plugin's current activity rather than the one passed to login; if it is null or
        // finishing, the login fails at once.
        final Activity activity = getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            notifyLoginFailed("渠道SDK执行游戏登录中断（activity为空）");
            return;
        }

        // Player lookup success passes the player's unionId to tokenCheck; an ApiException reports
        // its status code, and other exceptions report the cause-first message.
        PlayersClient client = Games.getPlayersClient(activity);
        Task<Player> task = client.getGamePlayer();
        task.addOnSuccessListener(new OnSuccessListener<Player>() {
            @Override
            public void onSuccess(Player player) {
                String unionId = player.getUnionId();
                debug(String.format("渠道SDK执行游戏登录成功（unionId:%s）", unionId));

                tokenCheck(unionId);
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                if (e instanceof ApiException) {
                    int statusCode = ((ApiException) e).getStatusCode();
                    debug(String.format("渠道SDK执行游戏登录失败（statusCode:%s）", statusCode));
                    notifyLoginFailed(String.format("渠道SDK执行游戏登录失败（statusCode:%s）", statusCode));
                } else {
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    notifyLoginFailed(String.format("渠道SDK执行游戏登录失败（%s）", msg));
                }
            }
        });
    }

    /**
     * <p>token校验</p>
     *
     * @param unionId 华为用户唯一id
     */
    private void tokenCheck(final String unionId) {
        // An empty unionId fails the login before any network work is started.
        if (TextUtils.isEmpty(unionId)) {
            notifyLoginFailed("登录失败（unionId为空）");
            return;
        }
        // tokenVerify runs on a plain new thread; only the owned-purchase replay is posted back to
        // the UI thread afterwards.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The verification request carries the unionid and the access token cached in
                    // dealWithResultOfSignIn.
                    Hashtable<String, Object> params = new Hashtable<>();
                    params.put("unionid", unionId);
                    params.put("access_token", mCacheAccessToken);
                    TokenVerifyResponse resp = tokenVerify(getCurrentActivity(), "", params);
                    // A null response and a response that does not report success both end the
                    // login; in the second case the server's own message is passed to the game.
                    if (resp == null) {
                        notifyLoginFailed("登录失败（response为空）");
                        return;
                    }

                    if (resp.isSuccess()) {
                        // On success the order is: build and store the user, notify the game,
                        // report the track id, then replay owned purchases on the UI thread.
                        UserInfo ui = createUsdkUserInfo(resp);
                        setCurrentUser(ui);
                        notifyLoginSuccess(ui);
                        reportTrackId();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Activity activity = getCurrentActivity();
                                // The current activity is looked up again here;
                                // obtainOwnedPurchases returns early if it is null.
                                obtainOwnedPurchases(activity);
                            }
                        });
                    } else {
                        notifyLoginFailed(resp.getRespMsg());
                    }
                } catch (Exception e) {
                    // Any exception from verification or user creation becomes a login failure
                    // with the cause's message when present.
                    e.printStackTrace();
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    notifyLoginFailed(String.format("登录失败（%s）", msg));
                }
            }
        }).start();
    }

    /**
     * <p>发起支付</p>
     *
     * @param activity          上下文环境
     * @param productId         商品id
     * @param developerPayload 开发者自定业务参数
     */
    private void startPay(final Activity activity, String productId, String developerPayload) {
        PurchaseIntentReq req = new PurchaseIntentReq();
        req.setProductId(productId);//商品ID
        req.setPriceType(0);//商品类型：消耗型商品
        req.setDeveloperPayload(developerPayload);//开发者自定业务参数
        // Creates the order on the IAP side; the checkout page is reachable only through the
        // returned status's resolution.
        Task<PurchaseIntentResult> task = Iap.getIapClient(activity).createPurchaseIntent(req);
        task.addOnSuccessListener(new OnSuccessListener<PurchaseIntentResult>() {
            @Override
            public void onSuccess(PurchaseIntentResult result) {
                String msg = result.getErrMsg();
                Status status = result.getStatus();
                int statusCode = status.getStatusCode();
                String statusMessage = status.getStatusMessage();
                String errorString = status.getErrorString();
                debug(String.format("渠道SDK创建订单结果:%s|%s|%s|%s|%s", status.hasResolution(), msg, statusCode, statusMessage, errorString));

                // A resolution launches checkout under REQUEST_CODE_IAP; without one, the error
                // message, status code, status message and error string are all put into the
                // failure text.
                if (status.hasResolution()) {  //拉起iap页面，完成支付
                    try {
                        status.startResolutionForResult(activity, REQUEST_CODE_IAP);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                        String excMsg;
                        if (e.getCause() != null) {
                            excMsg = e.getCause().getMessage();
                        } else {
                            excMsg = e.getMessage();
                        }
                        notifyPayFailed(String.format("[渠道]支付失败（%s）", excMsg));
                    }
                } else {
                    notifyPayFailed(String.format("[渠道]支付失败（创建订单结果失败-%s|%s|%s|%s）", msg, statusCode, statusMessage, errorString));
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // For IapApiException both the status object and its code are logged and reported;
                // other exceptions use the cause-first message.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    debug(String.format("渠道SDK发起支付失败（createPurchaseIntent-%s|%s）", status, returnCode));
                    notifyPayFailed(String.format("[渠道]支付失败（%s|%s）", status, returnCode));
                } else {
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    debug(String.format("渠道SDK发起支付失败（createPurchaseIntent-%s）", msg));
                    notifyPayFailed(String.format("[渠道]支付失败（%s）", msg));
                }
            }
        });
    }

    /**
     * <p>支付成功后，通知服务端自行发货</p>
     *
     * @param activity           上下文环境
     * @param inAppPurchaseData 支付结果中的支付结果参数
     */
    private void notifyServerAfterPay(final Activity activity, final String inAppPurchaseData) {
        // Every step of parsing failure here becomes a pay failure with its own message; for
        // example, a payload without "sign" reports the missing-sign text and makes no request.
        if (TextUtils.isEmpty(inAppPurchaseData)) {
            notifyPayFailed("支付失败（服务端发货失败-inAppPurchaseData is null）");
            return;
        }

        InAppPurchaseData inAppPurchaseDataBean = null;
        try {
            // The constructor parses the JSON string and throws JSONException on bad input, which
            // leaves the bean null for the check below.
            inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (inAppPurchaseDataBean == null) {
            notifyPayFailed("支付失败（服务端发货失败-解析inAppPurchaseData出错）");
            return;
        }

        final InAppPurchaseData finalInAppPurchaseDataBean = inAppPurchaseDataBean;
        // The developer payload is the JSON built in pay, so orderid, url and sign are read back
        // from it below.
        String developerPayload = finalInAppPurchaseDataBean.getDeveloperPayload();
        if (TextUtils.isEmpty(developerPayload)) {
            notifyPayFailed("支付失败（服务端发货失败-未获取到developerPayload）");
            return;
        }

        JSONObject developerPayloadJson = null;
        try {
            developerPayloadJson = new JSONObject(developerPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (developerPayloadJson == null) {
            notifyPayFailed("支付失败（服务端发货失败-解析developerPayload出错）");
            return;
        }

        final String url = developerPayloadJson.optString("url");
        if (TextUtils.isEmpty(url)) {
            notifyPayFailed("支付失败（服务端发货失败-从developerPayload未获取到url）");
            return;
        }

        final String orderId = developerPayloadJson.optString("orderid");
        if (TextUtils.isEmpty(orderId)) {
            notifyPayFailed("支付失败（服务端发货失败-从developerPayload未获取到orderId）");
            return;
        }

        final String sign = developerPayloadJson.optString("sign");
        if (TextUtils.isEmpty(sign)) {
            notifyPayFailed("支付失败（服务端发货失败-从developerPayload未获取到sign）");
            return;
        }

        // The delivery request runs through startThread, and its result is handled back on the UI
        // thread.
        startThread(new Runnable() {
            @Override
            public void run() {
                // The delivery request carries the host order id and sign from the payload, plus
                // the Huawei order id, price and purchase token from the purchase data.
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("orderid", orderId);
                params.put("sign", sign);
                params.put("channel_orderid", finalInAppPurchaseDataBean.getOrderID());
                params.put("money", finalInAppPurchaseDataBean.getPrice());
                params.put("purchaseToken", finalInAppPurchaseDataBean.getPurchaseToken());

                // httpRequest posts params to the url from the payload; the whole response body is
                // the delivery verdict.
                final String result = httpRequest(url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Delivery counts only when the body equals "success" exactly, so
                        // "SUCCESS" or "success\n" is a failure; on success the purchase is
                        // consumed with isAfterPay true.
                        if (!TextUtils.isEmpty(result) && "success".equals(result)) {
                            consumeOwnedPurchase(activity, finalInAppPurchaseDataBean, true);
                        } else {
                            notifyPayFailed("支付失败（服务端发货失败）");
                        }
                    }
                });
            }
        });
    }

    /**
     * <p>支付结果核对</p>
     *
     * @param activity           上下文环境
     * @param inAppPurchaseDataBean 支付结果参数
     */
    private void notifyServerForCheck(final Activity activity, final InAppPurchaseData inAppPurchaseDataBean) {
        // This is the replay counterpart of notifyServerAfterPay for purchases found by
        // obtainOwnedPurchases; it does the same parsing, most problems become toasts, and it ends
        // with consumption where isAfterPay is false.
        if (inAppPurchaseDataBean == null) {
            showMsg("补单失败（服务端发货失败-inAppPurchaseData is null）");
            return;
        }

        // The payload comes from the original pay call, so replay delivers to the same url with
        // the same order id and sign.
        String developerPayload = inAppPurchaseDataBean.getDeveloperPayload();
        if (TextUtils.isEmpty(developerPayload)) {
            showMsg("补单失败（服务端发货失败-未获取到developerPayload）");
            return;
        }

        JSONObject developerPayloadJson = null;
        try {
            developerPayloadJson = new JSONObject(developerPayload);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (developerPayloadJson == null) {
            showMsg("补单失败（服务端发货失败-解析developerPayload出错）");
            return;
        }

        final String url = developerPayloadJson.optString("url");
        if (TextUtils.isEmpty(url)) {
            showMsg("补单失败（服务端发货失败-从developerPayload未获取到url）");
            return;
        }

        final String orderId = developerPayloadJson.optString("orderid");
        if (TextUtils.isEmpty(orderId)) {
            showMsg("补单失败（服务端发货失败-从developerPayload未获取到orderId）");
            return;
        }

        final String sign = developerPayloadJson.optString("sign");
        if (TextUtils.isEmpty(sign)) {
            notifyPayFailed("补单失败（服务端发货失败-从developerPayload未获取到sign）");
            return;
        }

        // The request body is the same as in notifyServerAfterPay, so the server sees a replayed
        // delivery exactly as it sees a fresh one.
        startThread(new Runnable() {
            @Override
            public void run() {
                Hashtable<String, Object> params = new Hashtable<>();
                params.put("orderid", orderId);
                params.put("sign", sign);
                params.put("channel_orderid", inAppPurchaseDataBean.getOrderID());
                params.put("money", inAppPurchaseDataBean.getPrice());
                params.put("purchaseToken", inAppPurchaseDataBean.getPurchaseToken());

                final String result = httpRequest(url, params);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the exact body "success" leads to consumption; anything else tells
                        // the user to contact support, and the purchase stays owned for a later
                        // replay.
                        if (!TextUtils.isEmpty(result) && "success".equals(result)) {
                            consumeOwnedPurchase(activity, inAppPurchaseDataBean, false);
                        } else {
                            showMsg("补单失败，请联系客服！");
                        }
                    }
                });
            }
        });
    }

    /**
     * <p>查询已购未发货的消耗型商品的购买信息，验签通过的订单通知服务端补单</p>
     *
     * @param activity 上下文环境
     */
    private void obtainOwnedPurchases(final Activity activity) {
        // Called from the UI thread after login and after some checkout errors; a null activity
        // skips the query entirely.
        if (activity == null) {
            return;
        }

        debug("渠道SDK开始获取用户已购未发货的消耗型商品的购买信息");
        OwnedPurchasesReq ownedPurchasesReq = new OwnedPurchasesReq();
        // Price type 0 matches the consumable type used in startPay, so only purchases of that
        // type are listed.
        ownedPurchasesReq.setPriceType(0);
        Task<OwnedPurchasesResult> task = Iap.getIapClient(activity).obtainOwnedPurchases(ownedPurchasesReq);
        task.addOnSuccessListener(new OnSuccessListener<OwnedPurchasesResult>() {
            @Override
            public void onSuccess(OwnedPurchasesResult result) {
                debug(String.format("渠道SDK获取用户已购未发货的消耗型商品的购买信息（onSuccess-%s）",
                        (result != null && (result.getInAppPurchaseDataList() != null)) ? result.getInAppPurchaseDataList().size() : 0));
                // A null result or a null data list ends quietly, after the count has been logged
                // as 0.
                if (result == null || result.getInAppPurchaseDataList() == null) {
                    return;
                }
                List<String> inAppPurchaseDataList = result.getInAppPurchaseDataList();//消耗型商品的购买数据
                List<String> inAppSignature = result.getInAppSignature();//购买数据对应的签名
                String signatureAlgorithm = result.getSignatureAlgorithm();
                // The data and signature lists are matched by index. For a list of three where
                // item 1 fails verification, only items 0 and 2 are parsed, and each is sent for
                // delivery only if its purchaseState is 0.
                for (int i = 0; i < result.getInAppPurchaseDataList().size(); i++) {
                    String inAppPurchaseData = inAppPurchaseDataList.get(i);
                    String inAppDataSignature = inAppSignature.get(i);
                    // Each item is verified with the configured public key before any use; a
                    // failure only logs, and the loop continues with the next item.
                    boolean isPass = SignVerifyUtil.checkSign(inAppPurchaseData, inAppDataSignature, mPublicKey, signatureAlgorithm);
                    if (isPass) {
                        //验签通过
                        try {
                            InAppPurchaseData inAppPurchaseDataBean = new InAppPurchaseData(inAppPurchaseData);
                            int purchaseState = inAppPurchaseDataBean.getPurchaseState();
                            if (purchaseState == 0) {
                                notifyServerForCheck(activity, inAppPurchaseDataBean);
                            }
                        } catch (JSONException e) {
                            // A parse error skips just this item, with the cause-first message
                            // logged.
                            String msg;
                            if (e.getCause() != null) {
                                msg = e.getCause().getMessage();
                            } else {
                                msg = e.getMessage();
                            }
                            debug(String.format("补单检查中断（InAppPurchaseData解析出错-%s）", msg));
                        }
                    } else {
                        //验签失败
                        debug("补单检查中断（公钥验证失败）");
                    }
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // Query failures are logged only; the user sees nothing, and pending purchases
                // will be looked for again on the next trigger.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    debug(String.format("渠道SDK获取用户已购未发货的消耗型商品的购买信息（onFailure-%s|%s）", status, returnCode));
                } else {
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    debug(String.format("渠道SDK获取用户已购未发货的消耗型商品的购买信息（onFailure-%s）", msg));
                }
            }
        });
    }

    /**
     * <p>消耗已发货的商品</p>
     *
     * @param activity           上下文环境
     * @param inAppPurchaseDataBean 支付结果参数
     * @param isAfterPay         是否为支付后发货（否则为补单）
     */
    private void consumeOwnedPurchase(final Activity activity, InAppPurchaseData inAppPurchaseDataBean, final boolean isAfterPay) {
        debug("执行consumeOwnedPurchase消耗商品");
        // Consumption uses only the purchase token, and it follows only a delivery that the server
        // confirmed.
        ConsumeOwnedPurchaseReq req = new ConsumeOwnedPurchaseReq();
        String purchaseToken = inAppPurchaseDataBean.getPurchaseToken();
        req.setPurchaseToken(purchaseToken);
        Task<ConsumeOwnedPurchaseResult> task = Iap.getIapClient(activity).consumeOwnedPurchase(req);
        task.addOnSuccessListener(new OnSuccessListener<ConsumeOwnedPurchaseResult>() {
            @Override
            public void onSuccess(ConsumeOwnedPurchaseResult consumeOwnedPurchaseResult) {
                debug(String.format("渠道SDK事件回調（consumeOwnedPurchase）->商品消耗成功（%s）", consumeOwnedPurchaseResult != null ? consumeOwnedPurchaseResult.getConsumePurchaseData() : "result is null"));
                // notifyPaySuccess is called on success in both modes, after a fresh payment and
                // after a replay; only the failure handling depends on isAfterPay.
                notifyPaySuccess();
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                String msg;
                // The failure text is the status message (or a placeholder) plus the code for IAP
                // errors, else the cause-first message.
                if (e instanceof IapApiException) {
                    IapApiException apiException = (IapApiException) e;
                    Status status = apiException.getStatus();
                    int returnCode = apiException.getStatusCode();
                    msg = String.format("%s|%s", (status != null) ? status.getStatusMessage() : "status is null", returnCode);
                } else {
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                }
                debug(String.format("渠道SDK事件回調（consumeOwnedPurchase）->商品消耗失败（%s）", msg));
                // After a fresh payment a failed consumption is a pay failure; during a replay it
                // is only logged, and the purchase stays owned and can be found by the next
                // owned-purchase query.
                if (isAfterPay) {
                    notifyPayFailed(String.format("[渠道]支付失败（商品消耗失败-%s）", msg));
                }
            }
        });
    }

    /**
     * Called once after channel init succeeds; the callback shows the update dialog when upgrade
     * info is present and ends the app when a compulsory update is cancelled.
     */
    public void checkUpdate(Activity activity) {
        AppUpdateClient client = JosApps.getAppUpdateClient(activity);
        client.checkAppUpdate(activity, new CheckUpdateCallBack() {
            @Override
            public void onUpdateInfo(Intent intent) {
                if (intent != null) {
                    // -99 stands in for a missing extra and is only logged alongside the other
                    // update fields.
                    int status = intent.getIntExtra("status", -99);
                    int rtnCode = intent.getIntExtra("failcause", -99);
                    String rtnMessage = intent.getStringExtra("failreason");
                    boolean isExit = intent.getBooleanExtra("compulsoryUpdateCancel", false);

                    debug(String.format("渠道SDK事件回调->onUpdateInfo（status:%s|rtnCode:%s|rtnMessage:%s|isExit:%s）", status, rtnCode, rtnMessage, isExit));

                    // Only an ApkUpgradeInfo payload opens the update dialog; any other or absent
                    // value skips it.
                    Serializable info = intent.getSerializableExtra("updatesdk_update_info");
                    if (info instanceof ApkUpgradeInfo) {
                        JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, (ApkUpgradeInfo) info, false);
                        debug("check update success and there is a new update");
                    }
                    // When the user cancels a compulsory update, all activities are finished and
                    // the process is killed.
                    if (isExit) {
                        finishAllActivitys();
                        killProcess();
                    }
                }
            }

            // Market install and store error callbacks are left empty, so those outcomes are
            // ignored.
            @Override
            public void onMarketInstallInfo(Intent intent) {

            }

            @Override
            public void onMarketStoreError(int i) {

            }

            @Override
            public void onUpdateStoreError(int i) {

            }
        });
    }

    /**
     * <p>渠道SDK初始化</p>
     *
     * @param activity 上下文环境
     * @param l        事件链监听
     */
    private void initChannelSDK(Activity activity, final OnEventChainListener l) {
        // The listener is stored before the state check, so a login that arrives during INIT_ING
        // still receives the result of the init already running; the latest caller replaces any
        // earlier one.
        mOnLoginEventChainListener = l;
        if (mSDKInitState == SDKInitState.INIT_SUCCESS) {
            if (l != null) {
                l.onExecute(true, "渠道SDK已初始化成功");
            }
        } else if (mSDKInitState == SDKInitState.INIT_ING) {
            // Nothing else happens in this branch; the running init task will call the listener
            // just stored.
            debug("渠道SDK正在初始化，请稍候");
        } else {
            initChannelSDK(activity);
        }
    }

    /**
     * <p>渠道SDK初始化</p>
     *
     * @param activity 上下文环境
     */
    private void initChannelSDK(final Activity activity) {
        // The state is set before the async init starts, so a login arriving meanwhile waits
        // instead of starting a second init.
        mSDKInitState = SDKInitState.INIT_ING;

        // Init uses the game-specific default auth params, unlike the email scope used by silent
        // sign-in.
        AccountAuthParams params = AccountAuthParams.DEFAULT_AUTH_REQUEST_PARAM_GAME;
        JosAppsClient appsClient = JosApps.getJosAppsClient(activity);
        // ResourceLoaderUtil receives the activity before init, so HMS resource lookups during
        // init have a context.
        ResourceLoaderUtil.setmContext(activity);
        // The anti-addiction exit callback finishes all activities and kills the process, with no
        // result passed to the game.
        AppParams appParams = new AppParams(params, new AntiAddictionCallback() {
            @Override
            public void onExit() {
                debug("渠道SDK防沉迷回调->onExit->即将退出游戏");
                finishAllActivitys();
                killProcess();
            }
        });
        Task<Void> initTask = appsClient.init(appParams);
        initTask.addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                debug("渠道SDK初始化回调->onSuccess");

                // On success the update check and the buoy come first, then the state becomes
                // INIT_SUCCESS, then the stored login listener continues the chain.
                checkUpdate(activity);

                Games.getBuoyClient(activity).showFloatWindow();

                mSDKInitState = SDKInitState.INIT_SUCCESS;
                if (mOnLoginEventChainListener != null) {
                    mOnLoginEventChainListener.onExecute(true, "渠道SDK初始化成功。");
                }
            }
        }).addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(Exception e) {
                // The state becomes INIT_FAIL before the listener is told, so the next login call
                // will start init again.
                mSDKInitState = SDKInitState.INIT_FAIL;
                if (e instanceof ApiException) {
                    ApiException apiException = (ApiException) e;
                    int statusCode = apiException.getStatusCode();
                    // Status codes 7401, 7002 and 907135003 get the specific messages named in the
                    // comments below; any other ApiException code is reported as a number.
                    if (statusCode == 7401) {
                        //用户未同意华为联运隐私协议
                        debug("渠道SDK初始化回调->onFailure（用户未同意华为联运隐私协议）");
                        if (mOnLoginEventChainListener != null) {
                            mOnLoginEventChainListener.onExecute(false, "渠道SDK初始化失败（用户未同意华为联运隐私协议）");
                        }
                    } else if (statusCode == 7002) {
                        //网络异常
                        debug("渠道SDK初始化回调->onFailure（网络异常）");
                        if (mOnLoginEventChainListener != null) {
                            mOnLoginEventChainListener.onExecute(false, "渠道SDK初始化失败（网络异常）");
                        }
                    } else if (statusCode == 907135003) {
                        //用户取消HMS Core升级或组件升级。
                        debug("渠道SDK初始化回调->onFailure（用户取消HMS Core升级或组件升级）");
                        if (mOnLoginEventChainListener != null) {
                            mOnLoginEventChainListener.onExecute(false, "渠道SDK初始化失败（用户取消HMS Core升级或组件升级）");
                        }
                    } else {
                        debug(String.format("渠道SDK初始化回调->onFailure（statusCode:%s）", statusCode));
                        if (mOnLoginEventChainListener != null) {
                            mOnLoginEventChainListener.onExecute(false, String.format("渠道SDK初始化失败（statusCode:%s）", statusCode));
                        }
                    }
                } else {
                    // Exceptions that are not ApiException report the cause-first message through
                    // the same listener.
                    String msg;
                    if (e.getCause() != null) {
                        msg = e.getCause().getMessage();
                    } else {
                        msg = e.getMessage();
                    }
                    debug(String.format("渠道SDK初始化回调->onFailure（%s）", msg));
                    if (mOnLoginEventChainListener != null) {
                        mOnLoginEventChainListener.onExecute(false, String.format("渠道SDK初始化失败（%s）", msg));
                    }
                }
            }
        });
    }

    private void reportTrackId() {
        // The track id comes from ChannelHelper for this package; an empty value skips the report.
        String trackId = ChannelHelper.getTrackId(getContext().getPackageName());
        if (TextUtils.isEmpty(trackId)) {
            debug("reportTrackId|trackId is empty");
            return;
        }

        Hashtable<String, Object> params = new Hashtable<>();
        params.put("infojson", trackId);
        // The track id is sent as infojson to host function 853; the result is only logged and
        // does not affect login.
        XwSDK.function(853, params, new OnFunctionListener() {
            @Override
            public void onResult(boolean success, String msg, String json) {
                debug(String.format("reportTrackId|onResult|%s|%s|%s", success, msg, json));
            }
        });
    }

    /**
     * <p>登录事件链监听器</p>
     */
    private OnEventChainListener mOnLoginEventChainListener;

    /**
     * The states of the one-time channel init, as kept in mSDKInitState; see that field for how
     * each state is reached and how it affects login.
     */
    public enum SDKInitState {
        UN_INIT,//未初始化
        INIT_ING,//初始化中
        INIT_SUCCESS,//初始化成功
        INIT_FAIL//初始化失败
    }
}
