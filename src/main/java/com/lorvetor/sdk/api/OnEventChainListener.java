/*
 * Single callback that reports one step's outcome so the next step can run.
 */
package com.lorvetor.sdk.api;

/**
 * <p>事件链监听，执行完一步后通知下一步</p>
 */
public interface OnEventChainListener {

    void onExecute(boolean success, String msg);
}
