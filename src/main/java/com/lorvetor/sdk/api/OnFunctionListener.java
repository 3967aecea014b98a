/*
 * Receives the outcome of XwSDK.function on the main thread: a success flag, a message and the
 * data text.
 */
package com.lorvetor.sdk.api;

/**
 * <p>SDK服务端功能接口回调</p>
 */
public interface OnFunctionListener {

    void onResult(boolean success, String msg, String json);
}
