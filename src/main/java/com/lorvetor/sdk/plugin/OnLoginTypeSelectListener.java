/*
 * Declares two no-argument callbacks, onHwLoginSelect and onLoginCancel, for a login type choice.
 */
package com.lorvetor.sdk.plugin;

public interface OnLoginTypeSelectListener {

    void onHwLoginSelect();

    void onLoginCancel();
}
