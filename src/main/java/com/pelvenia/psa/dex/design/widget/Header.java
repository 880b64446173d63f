/*
 * Shows a coloured bar with one bitmap icon at each side, vertically centred, and treats a touch
 * in the square at its left end as a hit.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelvenia.psa.dex.common.utils.UiUtils;

public class Header extends RelativeLayout implements Widget, Touchable, HeaderWidget {

    private Context context;
    private int backgroundColor;

    public Header(Context context, Bitmap leftIcon, Bitmap rightIcon, int backgroundColor) {
        super(context);

        this.context = context;
        this.backgroundColor = backgroundColor;
        addIcons(leftIcon, rightIcon);
    }

    private void addIcons(Bitmap leftIcon, Bitmap rightIcon) {
        setBackgroundColor(backgroundColor);
        UiUtils.setPadding(this, 16, 0, 16, 0);
        // Each bitmap becomes the background of a fixed-size view, so it is stretched to it: 12 by
        // 24 on the left, 24 by 24 on the right.
        addIconView(new BitmapDrawable(context.getResources(), leftIcon), 12, 24, ALIGN_PARENT_LEFT);
        addIconView(new BitmapDrawable(context.getResources(), rightIcon), 24, 24, ALIGN_PARENT_RIGHT);
    }

    @Override
    public boolean isTouched(MotionEvent event) {
        return isTouchInside(event);
    }

    private void addIconView(Drawable drawable, int width, int height, int addRule) {
        View spacer = new View(getContext());
        spacer.setBackground(drawable);
        UiUtils.addViewToParent(this, spacer, width, height);
        UiUtils.addRules(spacer, RelativeLayout.CENTER_VERTICAL, addRule);
    }

    // Touch counts only inside the square at the left edge (height x height).
    private boolean isTouchInside(MotionEvent event) {
        // With a height of 56, a touch at (30, 20) counts and one at (60, 20) does not; x or y
        // exactly 0 is excluded because those comparisons are strict, and padding is not taken
        // into account.
        float squareSize = this.getHeight();
        float touchX = event.getX();
        float touchY = event.getY();

        return touchX > 0
                && touchY > 0
                && touchX <= squareSize
                && touchY <= getHeight();
    }

    @Override
    public View getRoot() {
        return this;
    }

}
