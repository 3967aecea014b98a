// Stand-in for HMS account: builds sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParamsHelper {
    private boolean email;

    public AccountAuthParamsHelper(AccountAuthParams params) {
        email = params.email;
    }

    public AccountAuthParamsHelper setEmail() {
        email = true;
        return this;
    }

    public AccountAuthParams createParams() {
        return new AccountAuthParams(email);
    }
}
