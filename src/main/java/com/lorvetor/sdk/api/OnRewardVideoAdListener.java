/*
 * Callback for a reward video ad that failed to load.
 */
package com.lorvetor.sdk.api;

import android.os.Bundle;

/**
 * <p>激励视频广告回调</p>
 */
public interface OnRewardVideoAdListener {

    void onAdLoadFailed(int code, String msg, Bundle extra);
}
