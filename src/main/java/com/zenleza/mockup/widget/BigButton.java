package com.zenleza.mockup.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Full-width primary action button: a bold, all-caps white label on a rounded colour body that
 * fades when disabled. The body colour is set with {@link #setBigButtonColor(int)}.
 */
public class BigButton extends AppCompatTextView {

    private static final int DEFAULT_COLOR = 0xFF2E7DF6;
    private static final int DISABLED_ALPHA = 0x66;

    private final GradientDrawable body = new GradientDrawable();

    public BigButton(Context context) {
        this(context, null);
    }

    public BigButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BigButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        body.setCornerRadius(4 * density);
        setBigButtonColor(DEFAULT_COLOR);
        setBackground(body);
        setGravity(Gravity.CENTER);
        setMinHeight((int) (56 * density));
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        setAllCaps(true);
        setClickable(true);
        setFocusable(true);
    }

    /** Paints the button body in the given colour (an ARGB value, not a resource id). */
    public void setBigButtonColor(int color) {
        int disabled = (color & 0x00FFFFFF) | (DISABLED_ALPHA << 24);
        body.setColor(new ColorStateList(
                new int[][]{new int[]{-android.R.attr.state_enabled}, new int[]{}},
                new int[]{disabled, color}));
        invalidate();
    }

}
