/*
 * Login result callbacks, which AbsSDKPlugin's notify methods deliver to the game on the main
 * thread.
 */
package com.lorvetor.sdk.api;

import com.lorvetor.sdk.bridge.UserInfo;

/**
 * <p>游戏的登录回调</p>
 */
public interface OnLoginListener {

    void onSuccess(UserInfo userInfo);

    void onFailed(String msg);
}
