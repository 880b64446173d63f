/*
 * Number pad built on BaseNumberKeyboardLayout: it lays keys out three per row, makes each button
 * square with a size and margin from dimension resources, and maps a touch position to a key
 * string. The base class supplies the grid index of a touch, the keys array and the index check;
 * this subclass only swaps two indexes in the fourth row.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatTextView;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.R;

public class NumberKeyboardLayout extends BaseNumberKeyboardLayout {

    public NumberKeyboardLayout(
            Context context,
            @ColorInt int buttonTextColor,
            float buttonTextSizeInPt,
            Drawable buttonBackground,
            FontFamily fontFamily
    ) {
        super(context, buttonTextColor, buttonTextSizeInPt, buttonBackground, fontFamily);
    }

    @Override
    protected void addNumberButton(Context context, LinearLayout LinearLayout, TextView
            button) {
        // Each button gets the same width and height with weight 1, then an equal margin on all
        // four sides.
        int buttonSize = UiUtils.getDimenPixels(context, R.dimen.pinpad_number_button_size);
        LinearLayout.LayoutParams LayoutParams = new LinearLayout.LayoutParams(buttonSize,
                buttonSize, 1);
        LinearLayout.addView(button, LayoutParams);

        int buttonMargin = UiUtils.getDimenPixels(context, R.dimen.pinpad_number_button_margin);
        UiUtils.setMarginsPx(button, buttonMargin, buttonMargin, buttonMargin, buttonMargin);
    }

    @Override
    protected TextView createButton(Context context) {
        return new AppCompatTextView(context) {

            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Both raw measure specs are reduced to the smaller one, which is passed as width
                // and height so the button is measured square.
                int size = Math.min(widthMeasureSpec, heightMeasureSpec);
                super.onMeasure(size, size);
            }

        };
    }

    @Override
    protected String[] createKeys() {
        return numbersArray;
    }

    @Override
    protected int getButtonsMargin() {
        return UiUtils.getDimenPixels(context, R.dimen.pinpad_number_button_margin);
    }

    @Override
    public String getKey(float touchX, float touchY) {
        // Cells 9 and 10 are swapped before lookup: with three per row they are the first and
        // second cells of the fourth row, so cell 9 returns keys[10] and cell 10 returns keys[9].
        // Other indexes pass through, and one the base rejects yields null.
        int index = getIndex(touchX, touchY);
        if (index == 9) {
            index++;
        } else if (index == 10) {
            index--;
        }

        return isValidButtonIndex(index) ? keys[index] : null;
    }

    @Override
    protected int getButtonsInLineNumber() {
        return 3;
    }

}
