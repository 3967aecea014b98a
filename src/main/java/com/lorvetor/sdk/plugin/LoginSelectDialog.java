/*
 * Builds in code a centred, rounded white dialog with a bold title and one account sign-in button,
 * and reports the user's choice through a static listener. Clicking the button calls
 * onHwLoginSelect, marks the choice as made and dismisses the dialog. The dismiss listener calls
 * onLoginCancel only when no choice was marked, so any other dismissal reports a cancel. After the
 * content is built, the window width is set from the screen's orientation.
 */
package com.lorvetor.sdk.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.support.hwid.ui.HuaweiIdAuthButton;
import com.lorvetor.sdk.bridge.AbsSDKPlugin;

public class LoginSelectDialog extends Dialog {
    /**
     * Set only by the button click and never reset, so a dialog shown again after a selection will
     * not report a cancel.
     */
    private boolean isCallbackLoginTypeSelect;
    /**
     * Static, so constructing another dialog replaces the listener that every existing instance's
     * click and dismiss handlers call.
     */
    public static OnLoginTypeSelectListener sOnLoginTypeSelectListener;

    public LoginSelectDialog(Activity activity, OnLoginTypeSelectListener listener) {
        super(activity, AbsSDKPlugin.getResId("XiWanSdkDialog", "style", activity));
        sOnLoginTypeSelectListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout contentView = new LinearLayout(getContext());
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackground(createBgDrawable());
        TextView tvTitle = new TextView(getContext());
        tvTitle.getPaint().setFakeBoldText(true);
        tvTitle.setTextColor(Color.parseColor("#1D1D1D"));
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18.0f);
        tvTitle.setText("登录");
        tvTitle.setGravity(Gravity.CENTER);
        HuaweiIdAuthButton btnHwId = new HuaweiIdAuthButton(getContext());
        btnHwId.setTheme(1);
        btnHwId.setColorPolicy(0);
        btnHwId.setCornerRadius(-2);
        // Centers the button's inner content only when its first child is a LinearLayout with
        // RelativeLayout params.
        if (btnHwId.getChildCount() > 0 && (btnHwId.getChildAt(0) instanceof LinearLayout)) {
            View targetView = btnHwId.getChildAt(0);
            if (targetView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) targetView.getLayoutParams();
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                targetView.setLayoutParams(lp);
            }
        }
        btnHwId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginSelectDialog.sOnLoginTypeSelectListener != null) {
                    LoginSelectDialog.sOnLoginTypeSelectListener.onHwLoginSelect();
                }
                // The flag is set before dismiss, so the dismiss listener that follows sees the
                // choice and skips onLoginCancel.
                LoginSelectDialog.this.isCallbackLoginTypeSelect = true;
                LoginSelectDialog.this.dismiss();
            }
        });
        LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleLp.topMargin = dip2px(14.5f);
        contentView.addView(tvTitle, titleLp);
        LinearLayout.LayoutParams btnLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        btnLp.gravity = Gravity.CENTER_HORIZONTAL;
        // Margins are converted from dp once; at density 2.0, 30 dp gives 60 px and 35 dp gives 70
        // px.
        int verticalMargin = dip2px(30.0f);
        int horizontalMargin = dip2px(35.0f);
        btnLp.rightMargin = horizontalMargin;
        btnLp.bottomMargin = verticalMargin;
        btnLp.leftMargin = horizontalMargin;
        btnLp.topMargin = verticalMargin;
        contentView.addView(btnHwId, btnLp);
        setContentView(contentView);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!LoginSelectDialog.this.isCallbackLoginTypeSelect && LoginSelectDialog.sOnLoginTypeSelectListener != null) {
                    LoginSelectDialog.sOnLoginTypeSelectListener.onLoginCancel();
                }
            }
        });
        setDialogSize();
    }

    /**
     * Portrait screens get 80% of the width and landscape or square screens 50%, truncated to int,
     * and the height wraps the content. For example, 1080 x 2340 gives 864 px and 2340 x 1080
     * gives 1170 px.
     */
    protected void setDialogSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            if (screenWidth < screenHeight) {
                lp.width = (int) (screenWidth * 0.8);
            } else {
                lp.width = (int) (screenWidth * 0.5);
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    private Drawable createBgDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setDither(true);
        // The radius is 10 dp converted to pixels, so the corner rounding scales with screen
        // density.
        gd.setCornerRadius(dip2px(10.0f));
        gd.setColor(Color.WHITE);
        return gd;
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 14.5 dp at density 2.75 is
     * 39.875, plus 0.5 is 40.375, giving 40 px.
     */
    private int dip2px(float dpValue) {
        return (int) ((dpValue * getContext().getResources().getDisplayMetrics().density) + 0.5f);
    }
}
