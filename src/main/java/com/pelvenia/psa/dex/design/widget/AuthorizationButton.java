/*
 * A full-width title button anchored to the bottom centre of a RelativeLayout, with its own hit
 * test for touch events. The constructor styles the TextView and then adds it to this layout. Both
 * steps are protected and called from the constructor, so subclass overrides run before the
 * subclass's own fields are set.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.utils.UiUtils;

public class AuthorizationButton extends RelativeLayout implements Widget, Touchable {

    protected TextView button;

    public AuthorizationButton(Context context,
                               String buttonTitle,
                               int titleColor,
                               int buttonColor) {
        super(context);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        button = new TextView(context);

        initButton(context, buttonTitle, titleColor, buttonColor);
        addButtonToParent();
    }

    /**
     * Edges count as hits. Horizontally the button's x is used as is; vertically this view's Y is
     * added to the button's. With view Y 500, button Y 100 and height 48, a Y from 600 to 648
     * matches.
     */
    private boolean isPointInButton(MotionEvent aMotionEvent) {
        float eventX = aMotionEvent.getX();
        float eventY = aMotionEvent.getY();
        float buttonX = button.getX();
        float buttonY = button.getY();
        float viewY = getY();
        return eventX >= buttonX
                && eventX <= buttonX + button.getWidth()
                && eventY >= viewY + buttonY
                && eventY <= viewY + buttonY + button.getHeight();
    }

    protected void addButtonToParent() {
        // 48 is the button height handed to UiUtils; the width fills the parent.
        UiUtils.addViewToParent(this, button,
                ViewGroup.LayoutParams.MATCH_PARENT, 48);
    }

    protected void initButton(Context context, String buttonTitle,
                              int titleColor, int buttonColor) {
        button.setGravity(Gravity.CENTER);
        button.setText(buttonTitle);
        button.setTextSize(14f);
        button.setTextColor(titleColor);
        button.setBackground(UiUtils.createRoundedBackground(context, buttonColor, 4));
    }

    @Override
    public boolean isTouched(MotionEvent aEvent) {
        return isPointInButton(aEvent);
    }

    @Override
    public View getRoot() {
        return this;
    }
}
