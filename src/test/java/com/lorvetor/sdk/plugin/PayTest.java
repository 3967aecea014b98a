/*
 * Runs the plugin's purchase flow end to end against the fixture's test server and the Iap.OWNED
 * list of owned purchases. Purchase data is signed with a fresh RSA key pair whose public key goes
 * into the fixture's params. pay builds a PayInfo from server pay data, reply feeds the cashier's
 * result through onActivityResult, and purchase builds the JSON the plugin verifies and then
 * delivers to the url in the pay data. The tests cover signing in before paying, each failure
 * message, and redelivery of owned purchases.
 */
package com.lorvetor.sdk.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.huawei.hms.iap.Iap;
import com.huawei.hms.iap.IapClient;
import com.huawei.hms.support.account.AccountAuthManager;
import com.lorvetor.sdk.HostFixture;
import com.lorvetor.sdk.api.PayInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    private static final String ALG = "SHA256WithRSA";
    private KeyPair pair;
    private String params;

    /**
     * Each test gets a new 2048-bit key pair. params holds the public key's encoded form as
     * unwrapped Base64 under "publicKey", which is the JSON handed to HostFixture.
     */
    @Before
    public void makeKeys() throws Exception {
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(2048);
        pair = gen.generateKeyPair();
        params = new JSONObject().put("publicKey", Base64.encodeToString(pair.getPublic().getEncoded(), Base64.NO_WRAP)).toString();
    }

    /**
     * Signs the UTF-8 bytes and Base64-encodes the result without line breaks, the same form the
     * cashier's signature extra carries. Signing data that differs by even one trailing space
     * makes verification fail.
     */
    private String sign(String data) throws Exception {
        Signature signer = Signature.getInstance(ALG);
        signer.initSign(pair.getPrivate());
        signer.update(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
    }

    private static JSONObject payData(HostFixture host) throws Exception {
        // The plugin requires all four fields; removing any one is expected to fail with a message
        // naming it, such as productId for productid.
        return new JSONObject().put("productid", "p1").put("orderid", "o1").put("sign", "s1").put("url", host.server.getAddress() + "/pay/notify");
    }

    private static void pay(HostFixture host, JSONObject data) {
        PayInfo info = new PayInfo();
        info.setServerPayData(data.toString());
        host.plugin.pay(host.activity, info);
    }

    /**
     * The order id is built from the token, so each purchase differs. The tests vary
     * purchaseState, developerPayload and purchaseToken to reach each branch.
     */
    private static String purchase(String token, int state, String payload) throws Exception {
        return new JSONObject().put("orderId", "h" + token).put("purchaseState", state).put("developerPayload", payload)
                .put("price", 600).put("purchaseToken", token).toString();
    }

    /** The cashier answers. */
    private static void reply(HostFixture host, Intent reply) {
        // The cashier result always comes back with RESULT_OK here; the outcome travels in the
        // Intent's extras or in its absence.
        host.plugin.onActivityResult(host.activity, 8888, Activity.RESULT_OK, reply);
    }

    private static Intent code(int returnCode) {
        return new Intent().putExtra(IapClient.EXTRA_RETURN_CODE, returnCode);
    }

    private static Intent paid(String data, String signature) {
        return code(0).putExtra(IapClient.EXTRA_PURCHASE_DATA, data).putExtra(IapClient.EXTRA_SIGNATURE, signature)
                .putExtra(IapClient.EXTRA_ALGORITHM, ALG);
    }

    private static boolean logged(String start) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XwSDK")) {
            if (item.msg.startsWith(start)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void payAfterSigningInForIap() throws Exception {
        try (HostFixture host = new HostFixture(params)) {
            // With no signed-in account, paying is expected to open the sign-in page first. After
            // sign-in the payment is reported as cancelled rather than resumed, so the test pays
            // again.
            pay(host, payData(host));
            ShadowActivity.IntentForResult page = shadowOf(host.activity).getNextStartedActivityForResult();
            assertEquals(AccountAuthManager.ACTION_SIGN_IN, page.intent.getAction());
            host.plugin.onActivityResult(host.activity, page.requestCode, Activity.RESULT_OK, new Intent().putExtra(AccountAuthManager.EXTRA_UNION_ID, "u1"));
            LoginTest.expect(host, "pay cancel");
            pay(host, payData(host));
            Intent cashier = shadowOf(host.activity).getNextStartedActivityForResult().intent;
            assertEquals("p1", cashier.getStringExtra(IapClient.EXTRA_PRODUCT_ID));
            // Echoes the payload the plugin put on the cashier Intent, as a real purchase would
            // carry it.
            String data = purchase("t1", 0, cashier.getStringExtra(IapClient.EXTRA_DEVELOPER_PAYLOAD));
            reply(host, paid(data, sign(data)));
            host.awaitEvents(2);
            assertEquals("pay ok", host.events.get(1));
            // A delivered purchase is expected to be consumed, leaving no owned purchases.
            assertTrue(Iap.OWNED.isEmpty());
        }
    }

    @Test
    public void payFailsOnMissingDataCancelSignatureOrServer() throws Exception {
        try (HostFixture host = new HostFixture(params)) {
            for (String[] f : new String[][]{{"productid", "productId"}, {"orderid", "orderId"}, {"sign", "sign"}, {"url", "url"}}) {
                JSONObject data = payData(host);
                data.remove(f[0]);
                pay(host, data);
                LoginTest.expect(host, "pay failed 支付失败（" + f[1] + "为空）");
            }
            // A cancelled result that arrives with no cashier open is expected to fail with the
            // onActivityResult message.
            host.plugin.onActivityResult(host.activity, 6666, Activity.RESULT_CANCELED, new Intent());
            LoginTest.expect(host, "pay failed [渠道]支付失败（onActivityResult-60000）");

            // Setting the signed-in id directly skips sign-in, so pay opens the cashier at once.
            AccountAuthManager.signedInId = "u1";
            pay(host, payData(host));
            String payload = shadowOf(host.activity).getNextStartedActivityForResult().intent.getStringExtra(IapClient.EXTRA_DEVELOPER_PAYLOAD);
            // An Intent without a return code is expected to mean cancel. A null Intent and a
            // non-zero code are failures, and each message says which case it was.
            reply(host, new Intent());
            LoginTest.expect(host, "pay cancel");
            reply(host, null);
            LoginTest.expect(host, "pay failed [渠道]支付失败（onActivityResult-data is null）");
            reply(host, code(7));
            LoginTest.expect(host, "pay failed [渠道]支付失败（returnCode:7）");
            String data = purchase("t1", 0, payload);
            // A bad signature, then validly signed but unparseable data, then an empty token that
            // the server refuses: each is expected to fail at a later stage than the one before.
            reply(host, paid(data, sign(data + " ")));
            LoginTest.expect(host, "pay failed [渠道]支付失败（公钥验证失败）");
            reply(host, paid("{", sign("{")));
            LoginTest.expect(host, "pay failed 支付失败（服务端发货失败-解析inAppPurchaseData出错）");
            data = purchase("", 0, payload);
            reply(host, paid(data, sign(data)));
            LoginTest.expect(host, "pay failed 支付失败（服务端发货失败）");
        }
    }

    @Test
    public void ownedPurchasesRedeliveredAfterLoginAnd60051() throws Exception {
        // Seeds five owned purchases: one good purchase, one with purchaseState 1, one whose
        // payload is not JSON, one that is not JSON at all, and one carrying another purchase's
        // signature. After login only the good purchase is expected to be delivered and consumed,
        // leaving four. The bad signature and the bad JSON are expected to stop the check with log
        // lines, and the bad payload is expected to show a toast.
        try (HostFixture host = new HostFixture(params)) {
            String payload = payData(host).toString();
            String good = purchase("t1", 0, payload);
            for (String p : new String[]{good, purchase("t2", 1, payload), purchase("t3", 0, "{"), "{"}) {
                Iap.putOwnedPurchase(p, sign(p), ALG);
            }
            Iap.putOwnedPurchase(purchase("t4", 0, payload), sign(good), ALG);
            host.login("u1");
            host.awaitEvents(2);
            assertEquals("pay ok", host.events.get(1));
            assertEquals(4, Iap.OWNED.size());
            assertTrue(logged("补单检查中断（公钥验证失败）") && logged("补单检查中断（InAppPurchaseData解析出错"));
            assertEquals("补单失败（服务端发货失败-解析developerPayload出错）", ShadowToast.getTextOfLatestToast());

            String again = purchase("t5", 0, payload);
            Iap.putOwnedPurchase(again, sign(again), ALG);
            // After return code 60051, the test expects the failure report and delivery of the
            // newly owned t5. The two events may arrive in either order, so the test uses
            // containsAll; the size wait confirms t5 was consumed.
            pay(host, payData(host));
            reply(host, code(60051));
            HostFixture.await(() -> Iap.OWNED.size() == 4);
            HostFixture.confirm();
            host.awaitEvents(4);
            assertTrue(host.events.subList(2, 4).containsAll(Arrays.asList("pay ok", "pay failed [渠道]支付失败（60051|null）")));
        }
    }
}
