/*
 * Receives whether the person agreed to the privacy dialog.
 */
package com.lorvetor.sdk.api;

/**
 * <p>隐私协议弹框结果</p>
 */
public interface OnPrivacyListener {

    void onResult(boolean agree);
}
