/*
 * Immutable pair of user id and token; AbsSDKPlugin builds one from a token-verify response and
 * passes it to the login listener.
 */
package com.lorvetor.sdk.bridge;

/**
 * <p>SDK用户信息（token校验返回）</p>
 */
public class UserInfo {

    private final String userId;
    private final String token;

    public UserInfo(String userId, String token) {
        this.userId = userId;
        this.token = token;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }
}
