/*
 * Builds one SecureInput at a time: createSecureInput makes the widget and sets its id, length
 * limit, layout params and padding, then setIcon and setMarginsDp adjust that widget and
 * getSecureInput hands it out. reset drops the current widget, after which those adjusting calls
 * do nothing and getSecureInput returns null until the next create.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.LinearLayout;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.InputType;
import com.pelvenia.psa.dex.common.utils.UiUtils;

public class SecureInputBuilder {
    private Context context;

    /**
     * The widget being built; null before the first create and after reset.
     */
    SecureInput secureInput;

    public SecureInputBuilder(Context context) {
        this.context = context;
    }

    public void createSecureInput(
            int id,
            int maxLength,
            InputType inputType,
            String initialText,
            int screenBackgroundColor,
            int defaultColor,
            int textColor,
            int selectionColor,
            int errorColor,
            LinearLayout.LayoutParams layoutParams
    ) {
        secureInput = new SecureInput(
                context,
                inputType,
                initialText,
                screenBackgroundColor,
                defaultColor,
                textColor,
                selectionColor,
                errorColor);
        secureInput.setId(id);
        secureInput.setMaxTextLength(maxLength);
        secureInput.setLayoutParams(layoutParams);

        // These land as top padding 16dp and bottom padding 8dp; left and right padding stay 0.
        int horizontalPadding = UiUtils.dpToPixel(context, 16);
        int verticalMargin = UiUtils.dpToPixel(context, 8);
        secureInput.setPadding(0,
                horizontalPadding,
                0,
                verticalMargin);
    }

    public SecureInput getSecureInput() {
        return secureInput;
    }

    public void reset() {
        secureInput = null;
    }

    public void setIcon(Bitmap img) {
        if (secureInput == null) {
            return;
        }
        BitmapDrawable bitmapDrawable = new BitmapDrawable(context.getResources(), img);
        // The icon goes on the end (right) side at its own intrinsic size.
        secureInput.setCompoundDrawablesWithIntrinsicBounds(null, null, bitmapDrawable, null);
    }

    public void setMarginsDp(int leftMargin, int topMargin, int rightMargin) {
        if (secureInput == null) {
            return;
        }
        // Bottom margin is always 0.
        UiUtils.setMargins(secureInput, leftMargin, topMargin, rightMargin, 0);
    }
}
