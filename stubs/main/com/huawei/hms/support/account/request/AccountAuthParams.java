// Stand-in for HMS account: sign-in parameters.
package com.huawei.hms.support.account.request;

public class AccountAuthParams {
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM = new AccountAuthParams(false);
    /**
     * In this stub the game default is equal to the plain one, while in HMS the game default also
     * asks for game scopes.
     */
    public static final AccountAuthParams DEFAULT_AUTH_REQUEST_PARAM_GAME = new AccountAuthParams(false);

    final boolean email;

    AccountAuthParams(boolean email) {
        this.email = email;
    }
}
