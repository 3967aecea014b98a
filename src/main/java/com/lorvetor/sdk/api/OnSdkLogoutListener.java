/*
 * Callback through which the game learns that the person logged out.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

/**
 * <p>游戏的登出回调</p>
 */
public interface OnSdkLogoutListener {

    void onLogout(Bundle extra);
}
