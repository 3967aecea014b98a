/*
 * Puts a blocking error prompt in front of the login-failed, pay-failed and pay-cancel
 * notifications inherited from AdAbsSDKPlugin. Each notify method passes its message to
 * showErrorMessage with a callback that forwards to the parent's static method of the same name.
 * showErrorMessage posts to the UI thread and shows a non-cancelable MessageDialog on the current
 * activity. The callback runs on the confirm click, or at once with false when no usable activity
 * exists, so the parent notification is forwarded in both cases.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.lorvetor.sdk.bridge.AbsSDKPlugin;
import com.lorvetor.sdk.bridge.AdAbsSDKPlugin;

/**
 * 带弹框提示的通用插件类，继承自AdAbsSDKPlugin类
 */
public abstract class MsgSDKPlugin extends AdAbsSDKPlugin {

    public MsgSDKPlugin(Context context) {
        super(context);
    }

    public static void notifyLoginFailed(final String msg) {
        // 弹出错误信息并确认
        showErrorMessage(msg, new OriginalCallback<Boolean>() {
            @Override
            public void onOriginalResult(Boolean target) {
                // The result flag is ignored: the failure is reported whether the dialog was shown
                // and confirmed or could not be shown at all.
                AdAbsSDKPlugin.notifyLoginFailed(msg);
            }
        });
    }

    public static void notifyPayFailed(final String msg) {
        // 弹出错误信息并确认
        showErrorMessage(msg, new OriginalCallback<Boolean>() {
            @Override
            public void onOriginalResult(Boolean target) {
                AdAbsSDKPlugin.notifyPayFailed(msg);
            }
        });
    }

    public static void notifyPayCancel() {
        // 弹出错误信息并确认
        showErrorMessage("支付取消", new OriginalCallback<Boolean>() {
            @Override
            public void onOriginalResult(Boolean target) {
                AdAbsSDKPlugin.notifyPayCancel();
            }
        });
    }

    /**
     * 显示错误信息并确认
     * @param message  要显示的消息
     * @param listener 目标回调
     */
    static void showErrorMessage(final String message, final OriginalCallback<Boolean> listener) {
        runOnUiThread(// 切换到UI线程
            new Runnable() {
                @Override
                public void run() {
                    Activity activity = AbsSDKPlugin.getCurrentActivity();
                    // A finishing activity is skipped, so no dialog is attached to an activity
                    // that is closing.
                    if (activity != null && !activity.isFinishing()) {
                        new MessageDialog.Builder(activity)
                            .content(message)
                            .confirmText("关闭")
                            .cancelable(false)
                            .canceledOnTouchOutside(false)
                            .confirmClickListener(new MessageDialog.OnSingleClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog) {
                                    // The callback runs before dismiss, so the parent notification
                                    // is issued while the dialog is still on screen.
                                    if (listener != null) {
                                        listener.onOriginalResult(true);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                    } else if (listener != null) {
                        listener.onOriginalResult(false);
                    }
                }
            }
        );
    }

    /**
     * 回调接口，用于处理特定类型的结果返回。
     *
     * @param <T> 结果的类型。
     */
    public interface OriginalCallback<T> {
        /**
         * 当结果返回时调用此方法。
         *
         * @param target 结果数据。
         */
        void onOriginalResult(T target);
    }
}
