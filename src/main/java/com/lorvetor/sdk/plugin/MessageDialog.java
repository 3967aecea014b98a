/*
 * Shows a rounded message box with an optional title, a content text and one confirm button, using
 * a layout, theme and view ids looked up by name through AbsSDKPlugin.getResId. onCreate inflates
 * the layout, binds the views and sizes the window, so the text setters can only reach views after
 * it has run. Builder collects the settings and returns an anonymous subclass whose onCreate
 * applies them right after that setup. The confirm button hands the click to the stored listener,
 * and the dialog dismisses itself only when no listener is stored.
 */
package com.lorvetor.sdk.plugin;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorvetor.sdk.bridge.AbsSDKPlugin;

/**
 * 通用消息提示框
 */
public class MessageDialog extends Dialog {

    /** 标题文本 */
    private TextView mTvTitle;
    /** 正文文本 */
    private TextView mTvContent;

    /**
     * Set by setConfirmClickListener and read on each confirm click, so it can be replaced while
     * the dialog is showing; null means the button just dismisses.
     */
    private View.OnClickListener mConfirmClickListener;

    public MessageDialog(Context context) {
        // The theme is resolved by name and type at run time, as are the layout and view ids
        // below, so the constants in R are not referenced here.
        super(context, AbsSDKPlugin.getResId("XiWanSdkDialog", "style", context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: the content view must exist before initView looks up its children, and
        // setDialogSize runs after both so the window attributes apply to the inflated dialog.
        setContentView(AbsSDKPlugin.getResId("xw_plugin_dialog_message_container", "layout", getContext()));

        initView();

        setDialogSize();
    }

    /**
     * Binds the views from the inflated layout, gives the root and the button solid rounded
     * backgrounds in code, and wires the confirm click; it must run after setContentView, because
     * before that the lookups find nothing.
     */
    private void initView() {
        // 根容器
        View lyContent = findViewById(AbsSDKPlugin.getResId("xw_layout_content", "id", getContext()));
        // 确认按钮
        View tvConfirm = findViewById(AbsSDKPlugin.getResId("xw_btn_confirm", "id", getContext()));
        // 标题
        mTvTitle = findViewById(AbsSDKPlugin.getResId("xw_tv_title", "id", getContext()));
        // 正文
        mTvContent = findViewById(AbsSDKPlugin.getResId("xw_tv_content", "id", getContext()));

        // 根容器背景
        lyContent.setBackground(createDrawable(Color.parseColor("#FFFFFF"), dp2px(10)));
        // 确认按钮背景
        tvConfirm.setBackground(createDrawable(Color.parseColor("#2196F3"), dp2px(20)));
        // 确认按钮事件
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mConfirmClickListener != null) {
                    // An OnSingleClickListener receives the dialog itself rather than the clicked
                    // view, so it can close it; any other listener gets the view, and the dialog
                    // stays open unless that listener closes it.
                    if (mConfirmClickListener instanceof OnSingleClickListener) {
                        ((OnSingleClickListener) mConfirmClickListener).onClick(MessageDialog.this);
                    } else {
                        mConfirmClickListener.onClick(view);
                    }
                } else {
                    // 未设置事件则直接关闭对话框
                    dismiss();
                }
            }
        });
    }

    /** 设置弹框大小 */
    private void setDialogSize() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            int parentWidth = dm.widthPixels;
            int parentHeight = dm.heightPixels;
            // Width is a share of the screen width and height wraps the content; e.g. 1080x2340
            // portrait gives 864 px, 2340x1080 landscape gives 1170 px, and a square screen takes
            // the landscape branch because the check is strict.
            if (parentWidth < parentHeight) { // 竖屏时按宽度计算大小
                lp.width = (int) (parentWidth * 0.8d);
            } else { // 横屏时取宽度的一半
                lp.width = (int) (parentWidth * 0.5d);
            }
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
    }

    /** 创建指定颜色和圆角的背景 */
    private GradientDrawable createDrawable(int color, float radius) {
        // Builds a fresh solid fill with all four corners rounded by radius in pixels; each call
        // returns a new drawable, so the two backgrounds share no state.
        GradientDrawable gd = new GradientDrawable();
        gd.setDither(true);
        gd.setCornerRadius(radius);
        gd.setColor(color);
        return gd;
    }

    /**
     * 将dp值转换为px值
     * @param dpValue dp值
     * @return px值
     */
    private int dp2px(float dpValue) {
        // Scales by screen density and rounds to the nearest pixel by adding 0.5 before
        // truncating; e.g. density 2.75 turns 10 dp into 28 px and 20 dp into 55 px.
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // 标题文本
    public void setTitle(String text) {
        // mTvTitle is bound only in initView, so this must run after onCreate; null or empty text
        // hides the row with GONE so it takes no space.
        if (!TextUtils.isEmpty(text)) {
            mTvTitle.setText(text);
            mTvTitle.setVisibility(View.VISIBLE);
        } else {
            mTvTitle.setText("");
            mTvTitle.setVisibility(View.GONE);
        }
    }

    // 正文
    public void setContent(String content) {
        if (mTvContent != null) {
            // Null becomes empty text; before onCreate the view is still null and the call does
            // nothing.
            mTvContent.setText(content != null ? content : "");
        }
    }

    // 内容文本框大小
    public void setContentTextSize(int unit, float textSize) {
        if (mTvContent != null) {
            // unit is a TypedValue constant such as COMPLEX_UNIT_DIP or COMPLEX_UNIT_SP, passed
            // straight to TextView.setTextSize.
            mTvContent.setTextSize(unit, textSize);
        }
    }

    // 内容文本框对齐方式
    public void setContentGravity(int gravity) {
        if (mTvContent != null) {
            mTvContent.setGravity(gravity);
        }
    }

    /**
     * 设置内容文本框的内间距
     * @param paddingLeft   左内间距px，<= 0不设置
     * @param paddingTop    顶内间距px，<= 0不设置
     * @param paddingRight  右内间距px，<= 0不设置
     * @param paddingBottom 底内间距px，<= 0不设置
     */
    public void setContentPadding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        if (mTvContent != null) {
            // Current paddings are read first so that only sides given as positive values change;
            // e.g. (0, 16, 0, 0) replaces the top and keeps the other three from the layout, which
            // also means no side can be set to 0 this way.
            int paddingLeft1 = mTvContent.getPaddingLeft();
            int paddingTop1 = mTvContent.getPaddingTop();
            int paddingRight1 = mTvContent.getPaddingRight();
            int paddingBottom1 = mTvContent.getPaddingBottom();
            mTvContent.setPadding(// 没有设置的内间距保持不变
                                  paddingLeft > 0 ? paddingLeft : paddingLeft1,
                                  paddingTop > 0 ? paddingTop : paddingTop1,
                                  paddingRight > 0 ? paddingRight : paddingRight1,
                                  paddingBottom > 0 ? paddingBottom : paddingBottom1
            );
        }
    }

    // 确认按钮事件
    public void setConfirmClickListener(View.OnClickListener clickListener) {
        mConfirmClickListener = clickListener;
    }

    /**
     * Implements View.OnClickListener so it fits the same setter; the confirm handler detects it
     * with instanceof and calls only onClick(DialogInterface), so the empty onClick(View) is never
     * reached from this dialog.
     */
    public abstract static class OnSingleClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) { /* 不推荐使用该事件（包含默认实现，避免实现未使用的接口），请实现onClick(DialogInterface dialog)接口 */ }

        /**
         * Receives the MessageDialog as the DialogInterface, letting the handler dismiss or cancel
         * it.
         */
        public abstract void onClick(DialogInterface dialog);
    }

    /**
     * Holds settings in fields with defaults (cancelable and outside-touch cancel on, centered
     * content, dip unit, no size or padding override); no view is touched until the built dialog's
     * onCreate, so the setters can be called in any order.
     */
    public static class Builder {
        public final Context                     mContext;
        /** 是否可取消 */
        private       boolean                    mCancelable;
        /** 如果设置为true，窗口外部的触摸事件将被视为取消事件 */
        private       boolean                    mCanceledOnTouchOutside;
        /** 标题 */
        private       String                     mTitle;
        /** 内容 */
        private       String                     mContent;
        /** 内容文本框大小类型 */
        private       int                        mContentTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP;
        /** 内容文本框大小，<= 0时使用布局中的大小 */
        private       float                      mContentTextSize;
        /** 内容文本框对齐方式 */
        private       int                        mContentGravity      = Gravity.CENTER;
        /** 内容内间距 */
        private       int                        mContentPaddingLeft;
        private       int                        mContentPaddingTop;
        private       int                        mContentPaddingRight;
        private       int                        mContentPaddingBottom;
        /** 确认按钮文本 */
        private       String                     mConfirmText;
        /** 确认按钮事件 */
        private       View.OnClickListener       mConfirmClickListener;

        public Builder(Context context) {
            mContext = context;
            mCancelable = true;
            mCanceledOnTouchOutside = true;
        }

        public Builder cancelable(boolean flag) {
            mCancelable = flag;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder title(String title) {
            mTitle = title;
            return this;
        }

        public Builder confirmText(String confirmText) {
            mConfirmText = confirmText;
            return this;
        }

        public Builder content(String content) {
            mContent = content;
            return this;
        }

        /**
         * Keeps the current unit, which is dip unless the two-argument overload changed it; a
         * value of 0 or less leaves the layout's size.
         */
        public Builder contentTextSize(float textSize) {
            mContentTextSize = textSize;
            return this;
        }

        public Builder contentTextSize(int unit, float textSize) {
            mContentTextSizeUnit = unit;
            mContentTextSize = textSize;
            return this;
        }

        public Builder contentGravity(int gravity) {
            mContentGravity = gravity;
            return this;
        }

        /**
         * Values are in pixels; zero or negative sides keep the layout padding, because
         * setContentPadding applies that rule.
         */
        public Builder contentPadding(int left, int top, int right, int bottom) {
            mContentPaddingLeft = left;
            mContentPaddingTop = top;
            mContentPaddingRight = right;
            mContentPaddingBottom = bottom;
            return this;
        }

        public Builder confirmClickListener(View.OnClickListener clickListener) {
            mConfirmClickListener = clickListener;
            return this;
        }

        public MessageDialog create() {
            // The anonymous subclass reads the Builder fields when onCreate runs, which happens
            // when the dialog is first shown, so Builder changes made between create and show
            // still take effect.
            return new MessageDialog(mContext) {
                @Override
                protected void onCreate(Bundle savedInstanceState) {
                    // super.onCreate inflates and binds the views first; every setter below
                    // depends on that.
                    super.onCreate(savedInstanceState);

                    setTitle(mTitle);
                    setContent(mContent);
                    // Only a positive size is applied; the default 0 keeps the size from the
                    // layout.
                    if (mContentTextSize > 0) { // 使用自定义大小
                        setContentTextSize(mContentTextSizeUnit, mContentTextSize);
                    }
                    setContentGravity(mContentGravity);
                    setContentPadding(// 直接设置，不用判断0
                                      mContentPaddingLeft,
                                      mContentPaddingTop,
                                      mContentPaddingRight,
                                      mContentPaddingBottom
                    );
                    // The listener and both cancel flags come from the Builder; with cancelable
                    // false, back presses and outside touches do not close the dialog, which
                    // leaves the confirm button for the user.
                    setConfirmClickListener(MessageDialog.Builder.this.mConfirmClickListener);
                    setCancelable(MessageDialog.Builder.this.mCancelable);
                    setCanceledOnTouchOutside(MessageDialog.Builder.this.mCanceledOnTouchOutside);

                    // Null or empty text keeps the button label from the layout; the button is
                    // looked up again because initView keeps it only in a local, and the label is
                    // set only if the view is a TextView.
                    if (!TextUtils.isEmpty(mConfirmText)) {
                        View tvConfirm = findViewById(AbsSDKPlugin.getResId("xw_btn_confirm", "id", getContext()));
                        if (tvConfirm instanceof TextView) {
                            ((TextView) tvConfirm).setText(mConfirmText);
                        }
                    }
                }
            };
        }
    }
}
