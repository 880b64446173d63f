package com.pelvenia.psa.dex.design.widget.pinpad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.pelvenia.psa.dex.common.ui.PageTheme;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.DefaultPageTheme;
import com.pelvenia.psa.dex.design.R;
import com.pelvenia.psa.dex.design.utils.DrawUtils;

/**
 * Dot places drawn as dots in the colors of the default page theme.
 */
public class EpaymentsPlaceForDots extends PlaceForDots {

    /**
     * createBackground runs from the superclass constructor, so it must not depend on fields of
     * this class.
     */
    public EpaymentsPlaceForDots(Context context) {
        super(context);
    }

    /**
     * Creates a dot bitmap; uses the filled PIN color if requested and set, else the PIN value color, else white.
     */
    @Override
    protected Drawable createBackground(boolean filled) {
        Context context = getContext();
        int dotRadius = UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_radius);
        int dotSize = UiUtils.getDimenPixels(context, R.dimen.pinpad_dot_place_size);

        // Colors come from the default page theme, not from the PinPadTheme given to PinPad.
        PageTheme pageTheme = DefaultPageTheme.getDefaultPageTheme(context);

        int color;
        // 0 means unset, so a fully transparent color cannot be chosen here.
        if (filled && pageTheme.getPinFilledValueTextColor() != 0) {
            color = pageTheme.getPinFilledValueTextColor();
        } else if (pageTheme.getPinValueTextColor() != 0) {
            color = pageTheme.getPinValueTextColor();
        } else {
            color = Color.WHITE;
        }

        // Unlike the base class, filled changes only the color; no line is drawn and
        // pinpad_line_thickness is ignored.
        Bitmap bitmap = DrawUtils.drawDot(dotSize, dotRadius, color);
        return new BitmapDrawable(getContext().getResources(), bitmap);
    }
}
