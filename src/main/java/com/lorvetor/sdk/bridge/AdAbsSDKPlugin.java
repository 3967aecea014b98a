/*
 * Plugin base for channels with ads that adds a reward video ad call, which takes an activity, a
 * scene number and a result listener.
 */
package com.lorvetor.sdk.bridge;

import android.app.Activity;
import android.content.Context;

import com.lorvetor.sdk.api.OnRewardVideoAdListener;

/**
 * <p>带广告的插件基类</p>
 */
public abstract class AdAbsSDKPlugin extends AbsSDKPlugin {

    public AdAbsSDKPlugin(Context context) {
        super(context);
    }

    public abstract void onShowRewardAd(Activity activity, int scene, OnRewardVideoAdListener listener);
}
