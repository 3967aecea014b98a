/*
 * Covers the plugin's start parameters, account deletion, exit, reward ads, role reporting and
 * SignVerifyUtil.checkSign. payFailure pays with an empty PayInfo under the given params and
 * returns the first event, which shows which check failed first. The deletion tests expect a
 * delete event after login, and a failure before login or when the server is down. When no
 * deletion listener is set they expect only a log line. checkSign is tested directly with freshly
 * generated RSA keys.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.lorvetor.sdk.HostFixture;
import com.lorvetor.sdk.api.PayInfo;
import com.lorvetor.sdk.api.RoleInfo;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SdkPluginTest {

    /**
     * An empty PayInfo carries no server pay data. With a readable key the failure names the
     * missing pay parameters; with params that are not JSON, the public-key check is expected to
     * fail first.
     */
    private static String payFailure(String params) throws Exception {
        try (HostFixture host = new HostFixture(params)) {
            host.plugin.pay(host.activity, new PayInfo());
            HostFixture.confirm();
            host.awaitEvents(1);
            return host.events.get(0);
        }
    }

    @Test
    public void startReadsPublicKeyAndHandsHmsTheApplication() throws Exception {
        assertEquals("pay failed 支付失败（服务端支付参数为空）", payFailure("{\"publicKey\":\"K\"}"));
        // Starting the fixture is expected to have handed the running Application to
        // HuaweiMobileServicesUtil.
        assertSame(RuntimeEnvironment.getApplication(), HuaweiMobileServicesUtil.getApplication());
        assertEquals("pay failed 支付失败（公钥为空）", payFailure("not json"));
    }

    @Test
    public void deleteAccountAfterLogin() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.login("u1");
            // The event list is used as the assertion message, so a failure shows what arrived
            // instead.
            assertTrue(host.events.toString(), host.events.get(0).startsWith("login ok u"));
            assertTrue(host.plugin.isDeleteAccountSupport(host.activity));
            host.plugin.deleteAccount(host.activity);
            host.awaitEvents(2);
            assertEquals("delete ok", host.events.get(1));
            assertFalse(host.plugin.isLogin());
        }
    }

    @Test
    public void deleteAccountRefusedUnreachedOrUnheard() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.plugin.deleteAccount(host.activity);
            host.awaitEvents(1);
            // Without a login there is no access token, so deletion is expected to fail with -1
            // and say so.
            assertEquals("delete failed -1 access_token为空", host.events.get(0));
            host.server.stop();
            host.plugin.deleteAccount(host.activity);
            host.awaitEvents(2);
            // "delete failed -1 " is 17 characters long, so length > 17 only requires some reason
            // text after that prefix; the exact text depends on the connection error.
            assertTrue(host.events.get(1), host.events.get(1).startsWith("delete failed -1 ") && host.events.get(1).length() > 17);
            AbsSDKPlugin.setOnAccountDeleteListener(null);
            host.plugin.deleteAccount(host.activity);
            // The result arrives asynchronously, so the test polls the log until the no-listener
            // message appears.
            HostFixture.await(() -> logged("无法通知游戏账号删除结果（getOnAccountDeleteListener() is null）"));
        }
    }

    @Test
    public void exitLetsTheGameExit() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            List<String> calls = new ArrayList<>();
            // The callback is expected to run before exit returns, since the list is checked
            // straight away.
            host.plugin.exit(host.activity, new RoleInfo(), () -> calls.add("exit"));
            assertEquals("[exit]", calls.toString());
        }
    }

    @Test
    public void rewardAdIsNotYetJoined() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            List<String> calls = new ArrayList<>();
            // The callback is expected to run at once with code -1 and a null extra; no ad is
            // involved.
            host.plugin.onShowRewardAd(host.activity, 1, (code, msg, extra) -> calls.add(code + " " + msg + " " + extra));
            assertEquals("[-1 待对接 null]", calls.toString());
        }
    }

    @Test
    public void roleEventsAreOnlyLogged() throws Exception {
        try (HostFixture host = new HostFixture("{}")) {
            host.plugin.onRoleCreate(new RoleInfo());
            host.plugin.onEnterGame(new RoleInfo());
            host.plugin.onRoleInfoChange(new RoleInfo());
            assertTrue(logged("onRoleCreate->渠道未提供上报api") && logged("onEnterGame->渠道未提供上报api")
                    && logged("onRoleInfoChange->渠道未提供上报api"));
            // Role events are expected only to be logged, never passed to the game.
            assertTrue(host.events.isEmpty());
        }
    }

    @Test
    public void checkSignAcceptsOnlyAMatchingSignature() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        // other is a valid key pair that did not make the signature, so verifying with its public
        // key must fail.
        KeyPair pair = gen.generateKeyPair(), other = gen.generateKeyPair();
        Signature signer = Signature.getInstance("SHA256WithRSA");
        signer.initSign(pair.getPrivate());
        signer.update("data".getBytes(StandardCharsets.UTF_8));
        String sign = Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
        String key = Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP);
        String otherKey = Base64.encodeToString(other.getPublic().getEncoded(), Base64.NO_WRAP);
        assertTrue(SignVerifyUtil.checkSign("data", sign, key, "SHA256WithRSA"));
        // A null algorithm is expected to fall back to one that still accepts this SHA256WithRSA
        // signature.
        assertTrue(SignVerifyUtil.checkSign("data", sign, key, null));
        // Empty inputs, wrong data, a wrong key, or a short Base64 string that is not a key must
        // all return false rather than throw.
        assertFalse(SignVerifyUtil.checkSign("", sign, key, null));
        assertFalse(SignVerifyUtil.checkSign("data", "", key, null));
        assertFalse(SignVerifyUtil.checkSign("data", sign, "", null));
        assertFalse(SignVerifyUtil.checkSign("data", sign, otherKey, null));
        assertFalse(SignVerifyUtil.checkSign("date", sign, key, null));
        assertFalse(SignVerifyUtil.checkSign("data", sign, "AAAA", null));
    }

    /**
     * Unlike the PayTest helper, this matches the whole message, not a prefix.
     */
    private static boolean logged(String msg) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XwSDK")) {
            if (item.msg.equals(msg)) {
                return true;
            }
        }
        return false;
    }
}
