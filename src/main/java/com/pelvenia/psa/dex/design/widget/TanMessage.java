/*
 * Shows a green, centred vertical block with an icon above a white message text.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.Colors;

public class TanMessage extends LinearLayout implements Widget {

    public TanMessage(Context context, String text, Bitmap iconId) {
        super(context);

        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Colors.GREEN);
        UiUtils.setPadding(this, 23, 0, 23, 0);

        // The icon must be added before the message so the vertical layout puts it on top; the
        // Bitmap parameter named iconId is wrapped as a drawable.
        addIconView(new BitmapDrawable(context.getResources(), iconId));
        addMessageView(text);
    }

    private void addIconView(Drawable drawable) {
        View spacer = new View(getContext());
        spacer.setBackground(drawable);
        // The bitmap is the background of a 98 by 98 view, so it is stretched to that size.
        UiUtils.addViewToParent(this, spacer, 98, 98);
    }

    private void addMessageView(String text) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextColor(Colors.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER);
        UiUtils.addViewToParent(this, textView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The 23 top margin separates the text from the icon, matching the 23 side padding of the
        // block.
        UiUtils.setMargins(textView, 0, 23, 0, 0);
    }

    @Override
    public View getRoot() {
        return this;
    }

}
