/*
 * Three-way payment outcome that the game receives through AbsSDKPlugin's notify methods.
 */
package com.lorvetor.sdk.api;

/**
 * <p>游戏的支付回调</p>
 */
public interface OnPayListener {

    void onSuccess();

    void onFailed(String msg);

    void onCancel();
}
