package com.zenleza.mockup.resources4;

/** Styleable arrays and attribute indexes of the app's custom views, under the names of R.styleable. */
public final class StyleableAttrs {
    public static final int[] CodeView = R.styleable.CodeView;
    public static final int CodeView_item_count = R.styleable.CodeView_item_count;
    public static final int[] ContainedButton = R.styleable.ContainedButton;
    public static final int ContainedButton_android_drawableLeft = R.styleable.ContainedButton_android_drawableLeft;
    public static final int ContainedButton_android_enabled = R.styleable.ContainedButton_android_enabled;
    public static final int ContainedButton_android_text = R.styleable.ContainedButton_android_text;
    public static final int ContainedButton_android_textAllCaps = R.styleable.ContainedButton_android_textAllCaps;
    public static final int ContainedButton_android_textColor = R.styleable.ContainedButton_android_textColor;
    public static final int ContainedButton_android_textSize = R.styleable.ContainedButton_android_textSize;
    public static final int ContainedButton_android_textStyle = R.styleable.ContainedButton_android_textStyle;
    public static final int ContainedButton_defaultColor = R.styleable.ContainedButton_defaultColor;
    public static final int ContainedButton_disabledColor = R.styleable.ContainedButton_disabledColor;
    public static final int ContainedButton_drawableSize = R.styleable.ContainedButton_drawableSize;
    public static final int ContainedButton_pressedColor = R.styleable.ContainedButton_pressedColor;
    public static final int[] PhotoRequirementsView = R.styleable.PhotoRequirementsView;
    public static final int PhotoRequirementsView_type = R.styleable.PhotoRequirementsView_type;
    public static final int[] PinCodeView = R.styleable.PinCodeView;
    public static final int PinCodeView_circleMargin = R.styleable.PinCodeView_circleMargin;
    public static final int PinCodeView_circleNumber = R.styleable.PinCodeView_circleNumber;
    public static final int PinCodeView_emptyCircleColor = R.styleable.PinCodeView_emptyCircleColor;
    public static final int PinCodeView_emptyCircleStyle = R.styleable.PinCodeView_emptyCircleStyle;
    public static final int PinCodeView_filledCircleColor = R.styleable.PinCodeView_filledCircleColor;
    public static final int PinCodeView_pin_radius = R.styleable.PinCodeView_pin_radius;
    public static final int[] ShimmerLinearLayout = R.styleable.ShimmerLinearLayout;
    public static final int ShimmerLinearLayout_shimmer_item = R.styleable.ShimmerLinearLayout_shimmer_item;
    public static final int ShimmerLinearLayout_size = R.styleable.ShimmerLinearLayout_size;
    public static final int[] SmallButton = R.styleable.SmallButton;
    public static final int SmallButton_drawableLeftColor = R.styleable.SmallButton_drawableLeftColor;
    public static final int[] UnderlinedCodeView = R.styleable.UnderlinedCodeView;
    public static final int UnderlinedCodeView_codeLineWidth = R.styleable.UnderlinedCodeView_codeLineWidth;
    public static final int UnderlinedCodeView_digitColor = R.styleable.UnderlinedCodeView_digitColor;
    public static final int UnderlinedCodeView_digitTextSize = R.styleable.UnderlinedCodeView_digitTextSize;
    public static final int UnderlinedCodeView_emptyLineColor = R.styleable.UnderlinedCodeView_emptyLineColor;
    public static final int UnderlinedCodeView_lineMargin = R.styleable.UnderlinedCodeView_lineMargin;
    public static final int UnderlinedCodeView_selectedLineColor = R.styleable.UnderlinedCodeView_selectedLineColor;

    private StyleableAttrs() {
    }
}
