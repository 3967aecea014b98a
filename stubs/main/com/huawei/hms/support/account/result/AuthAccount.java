// Stand-in for HMS account: the signed-in HUAWEI ID; the stand-in issues the access token.
package com.huawei.hms.support.account.result;

public class AuthAccount {
    private final String unionId;

    public AuthAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getAccessToken() {
        return "token-" + unionId;
    }
}
