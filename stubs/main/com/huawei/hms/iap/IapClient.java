// Stand-in for HMS IAP client: sign-in check, the cashier's Intent and reply, owned purchases. Answers unpaid.
package com.huawei.hms.iap;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseReq;
import com.huawei.hms.iap.entity.ConsumeOwnedPurchaseResult;
import com.huawei.hms.iap.entity.InAppPurchaseData;
import com.huawei.hms.iap.entity.IsEnvReadyResult;
import com.huawei.hms.iap.entity.OwnedPurchasesReq;
import com.huawei.hms.iap.entity.OwnedPurchasesResult;
import com.huawei.hms.iap.entity.PurchaseIntentReq;
import com.huawei.hms.iap.entity.PurchaseIntentResult;
import com.huawei.hms.iap.entity.PurchaseResultInfo;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.api.client.Status;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

public class IapClient {
    /** The cashier's Intent: action, and extras product id and developer payload. */
    public static final String ACTION_CASHIER = "stub.hms.CASHIER";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String EXTRA_DEVELOPER_PAYLOAD = "developerPayload";
    /** The cashier's reply extras; no return code means 60000 (cancelled). */
    public static final String EXTRA_RETURN_CODE = "returnCode";
    public static final String EXTRA_PURCHASE_DATA = "inAppPurchaseData";
    public static final String EXTRA_SIGNATURE = "inAppDataSignature";
    public static final String EXTRA_ALGORITHM = "signatureAlgorithm";
    public static final String EXTRA_ERR_MSG = "errMsg";

    public Task<IsEnvReadyResult> isEnvReady() {
        if (AccountAuthManager.signedInId == null) {
            Intent signIn = new Intent(AccountAuthManager.ACTION_SIGN_IN);
            return Task.fail(new IapApiException(new Status(60050, "not signed in", signIn)));
        }
        return Task.ok(new IsEnvReadyResult());
    }

    /**
     * Always succeeds, with no sign-in check or product lookup, unlike HMS, which fails for an
     * unknown product; the Status resolves to the stub cashier action, not the HMS cashier page.
     */
    public Task<PurchaseIntentResult> createPurchaseIntent(PurchaseIntentReq req) {
        Intent cashier = new Intent(ACTION_CASHIER)
                .putExtra(EXTRA_PRODUCT_ID, req.getProductId())
                .putExtra(EXTRA_DEVELOPER_PAYLOAD, req.getDeveloperPayload());
        return Task.ok(new PurchaseIntentResult(new Status(0, "ok", cashier)));
    }

    /** A paid reply (return code 0 with data) makes that purchase owned until consumed. */
    public PurchaseResultInfo parsePurchaseResultInfoFromIntent(Intent reply) {
        PurchaseResultInfo info = new PurchaseResultInfo(reply.getIntExtra(EXTRA_RETURN_CODE, 60000),
                reply.getStringExtra(EXTRA_PURCHASE_DATA), reply.getStringExtra(EXTRA_SIGNATURE),
                reply.getStringExtra(EXTRA_ALGORITHM), reply.getStringExtra(EXTRA_ERR_MSG));
        if (info.getReturnCode() == 0 && info.getInAppPurchaseData() != null) {
            Iap.putOwnedPurchase(info.getInAppPurchaseData(), info.getInAppDataSignature(), info.getSignatureAlgorithm());
        }
        return info;
    }

    /**
     * The request's price type is ignored, so every owned purchase comes back at once; HMS returns
     * only purchases of the requested type.
     */
    public Task<OwnedPurchasesResult> obtainOwnedPurchases(OwnedPurchasesReq req) {
        List<String> data = new ArrayList<String>();
        List<String> signatures = new ArrayList<String>();
        String algorithm = null;
        for (String[] p : Iap.OWNED) {
            data.add(p[0]);
            signatures.add(p[1]);
            algorithm = p[2];
        }
        return Task.ok(new OwnedPurchasesResult(data, signatures, algorithm));
    }

    public Task<ConsumeOwnedPurchaseResult> consumeOwnedPurchase(ConsumeOwnedPurchaseReq req) {
        for (String[] p : Iap.OWNED) {
            try {
                if (new InAppPurchaseData(p[0]).getPurchaseToken().equals(req.getPurchaseToken())) {
                    Iap.OWNED.remove(p);
                    return Task.ok(new ConsumeOwnedPurchaseResult(p[0]));
                }
            } catch (JSONException ignored) {
                // not a purchase this token can name
            }
        }
        return Task.fail(new IapApiException(new Status(1, "no owned purchase with that token")));
    }
}
