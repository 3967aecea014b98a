// Stand-in for HMS account service: silent sign-in, the sign-in page's Intent, sign-out.
package com.huawei.hms.support.account.service;

import android.content.Intent;

import com.huawei.hmf.tasks.Task;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.support.account.AccountAuthManager;
import com.huawei.hms.support.account.result.AuthAccount;
import com.huawei.hms.support.api.client.Status;

public class AccountAuthService {
    public Task<AuthAccount> silentSignIn() {
        if (AccountAuthManager.signedInId == null) {
            return Task.fail(new ApiException(new Status(2002, "sign in required")));
        }
        return Task.ok(new AuthAccount(AccountAuthManager.signedInId));
    }

    /**
     * Points at the stub sign-in action, not at the HMS sign-in page.
     */
    public Intent getSignInIntent() {
        return new Intent(AccountAuthManager.ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        AccountAuthManager.signedInId = null;
        return Task.ok(null);
    }
}
