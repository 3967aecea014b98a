/*
 * Callback pair reporting whether a requested permission was granted or denied.
 */
package com.lorvetor.sdk.permission;

public interface OnPermissionListener {
    void onPermissionGranted();

    void onPermissionDenied();
}
