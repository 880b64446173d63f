/*
 * A plain Button with a rounded background in the given color and centered 14-unit text, which
 * keeps its own id and reports touches through UiUtils so a form can hit-test it as a Touchable
 * Widget.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

@SuppressLint("AppCompatCustomView")
public class SecureButton extends Button implements Widget, Touchable {
    /**
     * Held here because the overridden getId and setId never call the View versions, so the
     * framework's own view id stays unset.
     */
    private int buttonId;

    public SecureButton(Context context, int backgroundColor, int textColor) {
        super(context);

        Drawable drawableshape = UiUtils.createRoundedBackground(context, backgroundColor, 4);
        setBackground(drawableshape);

        // The one-argument setTextSize is in scaled pixels.
        setTextSize(14);
        setTextColor(textColor);
        setGravity(Gravity.CENTER);
    }

    @Override
    public int getId() {
        return buttonId;
    }

    @Override
    public boolean isTouched(MotionEvent event) {
        return UiUtils.isViewTouched(this, event);
    }

    @Override
    public void setId(int id) {
        buttonId = id;
    }

    @Override
    public View getRoot() {
        return this;
    }
}
