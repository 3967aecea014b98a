// Stand-in for HMS account manager: keeps the signed-in ID and reads the sign-in page's reply.
package com.huawei.hms.support.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.request.AccountAuthParams;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.account.service.AccountAuthService;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthManager {
    /** Action of the sign-in page's Intent. */
    public static final String ACTION_SIGN_IN = "stub.hms.SIGN_IN";
    /** Reply extra: the union id of the ID the person signed in with; none means cancelled. */
    public static final String EXTRA_UNION_ID = "unionId";

    /** Union id of the signed-in ID, null when none. */
    public static String signedInId;

    public static AccountAuthService getService(Activity activity, AccountAuthParams params) {
        return new AccountAuthService();
    }

    public static Task<AuthAccount> parseAuthResultFromIntent(Intent reply) {
        String id = reply == null ? null : reply.getStringExtra(EXTRA_UNION_ID);
        if (TextUtils.isEmpty(id)) {
            return Task.fail(new ApiException(new Status(2012, "sign in cancelled")));
        }
        signedInId = id;
        return Task.ok(new AuthAccount(id));
    }
}
