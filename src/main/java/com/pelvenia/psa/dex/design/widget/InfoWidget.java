/*
 * Lays out a horizontal row that centres a content card: an empty flexible spacer, the card, and a
 * second flexible spacer painted in the card's colour. The constructor sets orientation and layout
 * params, then builds the children; buildContentWrapper is the hook subclasses override to size
 * the card, and it runs during construction. Callers put their view into the card through
 * addContentView.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.pelvenia.psa.dex.common.utils.UiUtils;

public class InfoWidget extends LinearLayout implements Widget {

    private RelativeLayout contentWrapper;
    private int backgroundColor;

    public InfoWidget(Context context, @ColorInt int backgroundColor) {
        super(context);

        this.backgroundColor = backgroundColor;

        configure();
        buildChildViews();
    }

    private void buildChildViews() {
        Context context = getContext();

        // Both spacers have width 0 and weight 1, so they split the width left by the card
        // equally; only the right one is coloured, so the card seems to run to the right edge.
        addView(createSpacer(context, null));

        contentWrapper = buildContentWrapper(context);
        contentWrapper.setBackground(createRoundedBackground(backgroundColor));

        addView(contentWrapper);
        addView(createSpacer(context, backgroundColor));
    }

    private void configure() {
        setOrientation(HORIZONTAL);
        setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * contentWrapper is set during construction, so this works any time after the widget exists.
     */
    public void addContentView(View view) {
        contentWrapper.addView(view);
    }

    protected RelativeLayout buildContentWrapper(Context context) {
        RelativeLayout contentWrapper = new RelativeLayout(context);
        ViewGroup.LayoutParams layoutParams = new LayoutParams(UiUtils.dpToPixel(context, 294),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        contentWrapper.setLayoutParams(layoutParams);

        return contentWrapper;
    }

    private View createSpacer(Context context, @Nullable Integer backgroundColor) {
        View spacer = new View(context);
        spacer.setLayoutParams(new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));

        if (backgroundColor != null) {
            spacer.setBackgroundColor(backgroundColor);
        }

        return spacer;
    }

    private Drawable createRoundedBackground(@ColorInt int backgroundColor) {
        int radius = UiUtils.dpToPixel(getContext(), 8);
        float roundRadius = (float) radius;
        GradientDrawable gradientDrawable = new GradientDrawable();
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the left corners are rounded by 8 dp and the right side meets the coloured spacer flush.
        float[] rectRadius = new float[]{roundRadius, roundRadius, 0.0F, 0.0F, 0.0F, 0.0F, roundRadius,
                roundRadius};
        gradientDrawable.setCornerRadii(rectRadius);
        gradientDrawable.setColor(backgroundColor);

        return gradientDrawable;
    }

    @Override
    public View getRoot() {
        return this;
    }

}
