/*
 * Callback pair the game implements to learn an account deletion's outcome.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

/**
 * <p>游戏的账号删除回调，失败时Bundle带code和message</p>
 */
public interface OnAccountDeleteListener {

    void onSuccess(Bundle extra);

    void onFailed(Bundle bundle);
}
