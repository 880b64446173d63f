/*
 * Text view set up as a compact, bold, all-caps, clickable button. The constructor reads text
 * colour, text size, gravity, background, padding and a left-drawable tint from the attributes. It
 * then applies each one with a fallback when it is absent: 14 dp text, centred gravity, a default
 * background and 8 dp side padding. The height is fixed at 36 dp.
 */
package com.zenleza.mockup.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.zenleza.mockup.core.utils.DeviceUtils;
import com.zenleza.mockup.resources4.ColorRes;
import com.zenleza.mockup.resources4.DrawableIds;
import com.zenleza.mockup.resources4.StyleableAttrs;

public class SmallButton extends AppCompatTextView {

    public SmallButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int textColor = Color.BLACK;
        int textSize = -1;
        int textGravity = -1;
        Drawable backgroundRes = null;
        int padding = -1;
        int drawableLeftTintColor = Color.BLACK;
        // Without attributes, every value keeps its initial default, and both text colour and tint
        // stay black.
        if (attrs != null) {
            // Each attribute is read through its own single-entry array, so its value is always at
            // index 0.
            final int[] colorAttrs = new int[]{android.R.attr.textColor};
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, colorAttrs);
            textColor = typedArray.getColor(0, Color.BLACK);
            typedArray.recycle();

            final int[] textSizeAttrs = new int[]{android.R.attr.textSize};
            typedArray = getContext().obtainStyledAttributes(attrs, textSizeAttrs);
            // Converted to whole pixels; -1 marks an unset size so the fallback below applies.
            textSize = (int) typedArray.getDimension(0, -1);
            typedArray.recycle();

            final int[] textGravityAttrs = new int[]{android.R.attr.gravity};
            typedArray = getContext().obtainStyledAttributes(attrs, textGravityAttrs);
            textGravity = typedArray.getInt(0, -1);
            typedArray.recycle();

            final int[] backgroundAttr = new int[]{android.R.attr.background};
            typedArray = getContext().obtainStyledAttributes(attrs, backgroundAttr);
            backgroundRes = typedArray.getDrawable(0);
            typedArray.recycle();

            final int[] paddingAttr = new int[]{android.R.attr.padding};
            typedArray = getContext().obtainStyledAttributes(attrs, paddingAttr);
            padding = typedArray.getDimensionPixelOffset(0, -1);
            typedArray.recycle();

            typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.SmallButton);
            drawableLeftTintColor = typedArray.getColor(StyleableAttrs.SmallButton_drawableLeftColor, Color.BLACK);
            typedArray.recycle();
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize != -1 ? textSize :
                DeviceUtils.dpToPx(getContext(), 14));
        // Gravity 0 and the unset value -1 both fall back to centre.
        setGravity(textGravity > 0 ? textGravity : Gravity.CENTER);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextColor(textColor);
        setClickable(true);
        setAllCaps(true);

        // The layout preview falls back to a plain colour resource instead of the drawable
        // background.
        if (isInEditMode()) {
            if (backgroundRes != null) {
                setBackground(backgroundRes);
            } else {
                setBackgroundResource(ColorRes.white_30);
            }
        } else {
            if (backgroundRes != null) {
                setBackground(backgroundRes);
            } else {
                setBackgroundResource(DrawableIds.small_btn_background);
            }
        }

        // TextView.setHeight sets both the minimum and the maximum height, which fixes the button
        // at 36 dp whatever the text size.
        setHeight(DeviceUtils.dpToPx(getContext(), 36));

        Drawable[] compoundDrawables = getCompoundDrawables();
        // Only the left compound drawable, at index 0, is tinted; SRC_ATOP keeps its alpha and
        // replaces its colour.
        if (compoundDrawables[0] != null) {
            compoundDrawables[0].setColorFilter(drawableLeftTintColor, PorterDuff.Mode.SRC_ATOP);
        }
        // The padding attribute applies only to the left and right sides; vertical padding is
        // always zero.
        int sidePadding = padding >= 0 ? padding : DeviceUtils.dpToPx(getContext(), 8);
        setPadding(sidePadding, 0, sidePadding, 0);
    }
}
