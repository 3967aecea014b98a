// Stand-in for HMS sign-in button: a plain label on a solid rounded background.
package com.huawei.hms.support.hwid.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HuaweiIdAuthButton extends RelativeLayout {
    private int theme;
    private int colorPolicy;
    private int cornerRadius;

    public HuaweiIdAuthButton(Context context) {
        super(context);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CE0E2D"));
        bg.setCornerRadius(24);
        setBackground(bg);
        LinearLayout content = new LinearLayout(context);
        content.setGravity(Gravity.CENTER);
        TextView label = new TextView(context);
        label.setText("华为帐号登录");
        label.setTextColor(Color.WHITE);
        label.setPadding(0, 24, 0, 24);
        content.addView(label);
        addView(content, new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * These setters only store their values and the look built in the constructor stays, whereas
     * the HMS button restyles itself.
     */
    public void setTheme(int theme) {
        this.theme = theme;
    }

    public void setColorPolicy(int colorPolicy) {
        this.colorPolicy = colorPolicy;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }
}
