package com.pelvenia.psa.dex.design.widget.pinpad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.R;
import com.pelvenia.psa.dex.design.widget.NumberKeyboardLayout;
import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

/**
 * {@link Widget} PIN pad.
 */
@SuppressLint("ViewConstructor")
public class PinPad extends BasePinPad implements Widget, Touchable, BackgroundReceiver {

    private NumberKeyboardLayout keyboardLayout;
    private PlaceForDots placeForDots;
    private ImageView removeButton;
    private PinPadTheme theme;
    private FontFamily fontFamily;

    /**
     * The super constructor calls setDefaultParams before theme and fontFamily are assigned.
     * buildLayout runs before createKeyboard so the dots row comes first in this vertical layout.
     */
    public PinPad(Context context, PinPadTheme theme, FontFamily fontFamily) {
        super(context);
        this.theme = theme;
        this.fontFamily = fontFamily;
        buildLayout(context);
        createKeyboard(context);
    }

    private RelativeLayout createDotsContainer(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        UiUtils.addViewToParent(this, container, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        int marginBottom = UiUtils.getDimenPixels(context, R.dimen.pinpad_dots_container_margin_bottom);
        UiUtils.setMarginsPx(container, 0, 0, 0, marginBottom);
        return container;
    }

    private PlaceForDots createDotsView(Context context) {
        PlaceForDots dotsView = new EpaymentsPlaceForDots(context);
        // 2100 is the anchor that RIGHT_OF refers to in buildLayout; change both together and keep
        // the id unique within the container.
        dotsView.setId(2100);
        UiUtils.wrapToRelativeLayoutParams(dotsView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A left margin equal to the remove button's width balances the button on the right, so
        // the dots sit in the middle of the row.
        int leftMargin = UiUtils.getDimenPixels(context, R.dimen.pinpad_remove_button_width);
        UiUtils.setMarginsPx(dotsView, leftMargin, 0, 0, 0);
        return dotsView;
    }

    private ImageView createRemoveButton(Context context) {
        ImageView remove = new ImageView(context);
        remove.setImageResource(R.drawable.ic_backspace);
        int width = UiUtils.getDimenPixels(context, R.dimen.pinpad_remove_button_width);
        remove.setLayoutParams(new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        return remove;
    }

    private void buildLayout(Context context) {
        RelativeLayout container = createDotsContainer(context);

        placeForDots = createDotsView(context);
        UiUtils.addRules(placeForDots, RelativeLayout.CENTER_IN_PARENT);
        container.addView(placeForDots);

        removeButton = createRemoveButton(context);
        // Places the remove button to the right of the dots, vertically centered with them.
        UiUtils.addRule(removeButton, RelativeLayout.RIGHT_OF, 2100);
        UiUtils.addRules(removeButton, RelativeLayout.CENTER_VERTICAL);
        container.addView(removeButton);
    }

    private void createKeyboard(Context context) {
        // A corner radius of half the button size turns a square key into a circle, e.g. a size of
        // 64px gives a radius of 32.
        Drawable drawable = UiUtils.createRoundedBackground(context, theme.getPrimaryButtonBackgroundColor(),
                UiUtils.getDimenPixels(context, R.dimen.pinpad_number_button_size) / 2);
        keyboardLayout = new NumberKeyboardLayout(context, theme.getPrimaryButtonTextColor(),
                UiUtils.getDimen(context, R.dimen.pinpad_number_text_size),
                drawable, fontFamily);
        keyboardLayout.attachToParent(this);
    }

    @Override
    protected NumberKeyboardLayout getKeyboardLayout() {
        return keyboardLayout;
    }

    @Override
    protected int getFilledValueColor() {
        return theme.getFilledValueTextColor();
    }

    @Override
    protected void setDefaultParams() {
        super.setDefaultParams();
        // RelativeLayout.LayoutParams, so the parent is expected to be a RelativeLayout.
        this.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        this.setGravity(Gravity.CENTER);
    }

    @Override
    protected PlaceForDots getPlaceForDots() {
        return placeForDots;
    }

    @Override
    protected ImageView getRemoveButton() {
        return removeButton;
    }
}
