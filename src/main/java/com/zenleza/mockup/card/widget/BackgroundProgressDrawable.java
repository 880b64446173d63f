/*
 * Builds a two-layer drawable for progress-style views: a solid background color under a second
 * color that is revealed from the start edge in proportion to the drawable's level.
 */
package com.zenleza.mockup.card.widget;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public final class BackgroundProgressDrawable extends LayerDrawable {

    public BackgroundProgressDrawable(int backgroundColor, int progressColor) {
        // The placeholder ColorDrawables only reserve two layer slots, and setId must tag those
        // indices before setDrawableByLayerId can find the layers by id.
        super(new Drawable[]{new ColorDrawable(), new ColorDrawable()});
        setId(0, android.R.id.background);
        setId(1, android.R.id.progress);

        ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
        // ClipDrawable draws a horizontal slice from the start edge sized by its level, from 0 to
        // 10000, so a level of 5000 shows half the width.
        ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(progressColor),
                Gravity.START, ClipDrawable.HORIZONTAL);

        setDrawableByLayerId(android.R.id.background, backgroundDrawable);
        setDrawableByLayerId(android.R.id.progress, progressDrawable);
    }
}
