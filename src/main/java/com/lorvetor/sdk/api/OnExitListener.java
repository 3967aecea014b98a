/*
 * Callback the game implements to run its own exit, which AbsSDKPlugin.exit calls.
 */
package com.lorvetor.sdk.api;

/**
 * <p>退出回调，渠道没有退出框时由游戏执行自己的退出</p>
 */
public interface OnExitListener {

    void onGameExit();
}
