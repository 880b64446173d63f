/*
 * Builds a coloured header with a bitmap icon at the left and a title placed to its right, both
 * vertically centred; it handles no touches.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.utils.UiUtils;

public class OkayHeader extends RelativeLayout implements Widget {

    private Context context;
    private int textColor;

    public OkayHeader(Context context, Bitmap icon, String text, int textColor, int backgroundColor) {
        super(context);

        this.context = context;
        this.textColor = textColor;

        setBackgroundColor(backgroundColor);
        UiUtils.setPadding(this, 16, 0, 16, 0);

        // The bitmap is the background of a 200 by 200 view, so it is stretched to that size.
        addIconView(new BitmapDrawable(context.getResources(), icon), 200, 200);
        addTitleView(text);
    }

    private void addIconView(Drawable drawable, int width, int height) {
        View spacer = new View(getContext());
        spacer.setBackground(drawable);
        // The fixed id 247 is what the title's RIGHT_OF rule refers to, so the icon must be added
        // first and both numbers must stay equal.
        spacer.setId(Integer.valueOf(247));
        UiUtils.addViewToParent(this, spacer, width, height);
        UiUtils.addRules(spacer, RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_LEFT);
    }

    private void addTitleView(String text) {
        TextView titleView = new TextView(context);
        titleView.setText(text);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        titleView.setTextColor(textColor);
        UiUtils.addViewToParent(OkayHeader.this, titleView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // ALIGN_PARENT_LEFT is added through UiUtils and then cleared with the value 0, so the
        // title is placed only by RIGHT_OF the icon and vertical centring, plus a 40 left margin.
        UiUtils.addRules(titleView, ALIGN_PARENT_LEFT);
        LayoutParams titleViewLayoutParams = (LayoutParams) titleView.getLayoutParams();
        titleViewLayoutParams.addRule(ALIGN_PARENT_LEFT, 0);
        titleViewLayoutParams.addRule(RIGHT_OF, 247);
        titleViewLayoutParams.addRule(CENTER_VERTICAL);
        UiUtils.setMargins(titleView, 40, 0, 0, 0);
    }

    @Override
    public View getRoot() {
        return this;
    }

}
