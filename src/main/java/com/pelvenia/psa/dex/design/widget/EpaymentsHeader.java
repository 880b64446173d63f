/*
 * Draws a coloured header bar with a close icon at the left and a title in the space to its right,
 * and reports touches that land on the close icon. The constructor stores colours, title and font,
 * then buildLayout adds the close button before the title, because the title's RIGHT_OF rule
 * points at the close button's id. The close button view is kept in a field so isTouched can test
 * touch coordinates against its position and size after layout.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.R;

public class EpaymentsHeader extends RelativeLayout implements Widget, Touchable, HeaderWidget {

    private FontFamily fontFamily;
    private View closeButton;
    private int backgroundColor;
    private String title;
    private int titleColor;

    public EpaymentsHeader(Context context, int backgroundColor, String title,
                           int textColor, FontFamily fontFamily) {
        super(context);

        this.backgroundColor = backgroundColor;
        this.title = title;
        this.titleColor = textColor;
        this.fontFamily = fontFamily;

        buildLayout();
    }

    private ImageView createCloseButton() {
        ImageView closeButton = new ImageView(getContext());
        // This id is what the title's RIGHT_OF rule in buildLayout refers to.
        closeButton.setId(R.id.close_button);
        closeButton.setImageResource(R.drawable.ic_close);
        closeButton.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        return closeButton;
    }

    private TextView createTitleView() {
        TextView titleView = new TextView(getContext());
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(layoutParams);
        titleView.setText(title);
        titleView.setTextColor(titleColor);
        titleView.setTypeface(fontFamily.getMedium());
        // spToPixel already converts 20 sp to pixels, so the size is set in raw pixel units to
        // avoid scaling it twice.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.spToPixel(getContext(), 20));
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        UiUtils.setMargins(titleView, 16, 0, 52, 0);

        return titleView;
    }

    private void buildLayout() {
        setBackgroundColor(backgroundColor);
        UiUtils.setPadding(this, 16, 0, 16, 0);

        closeButton = createCloseButton();
        UiUtils.addRules(closeButton, RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.CENTER_VERTICAL);
        addView(closeButton);

        TextView titleView = createTitleView();
        UiUtils.addRules(titleView, RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.CENTER_VERTICAL);
        UiUtils.addRule(titleView, RelativeLayout.RIGHT_OF, R.id.close_button);
        addView(titleView);
    }

    @Override
    public boolean isTouched(MotionEvent event) {
        return isTouchOnCloseButton(event);
    }

    /**
     * The close button's getX and getY are relative to this header, so the event must be in this
     * header's coordinate space. Edges count as inside: a button at x 16 with width 24 accepts
     * touchX from 16 to 40 inclusive. Before layout width and height are 0, so only the exact
     * position matches.
     */
    private boolean isTouchOnCloseButton(MotionEvent event) {
        float closeButtonX = closeButton.getX();
        float closeButtonY = closeButton.getY();
        float touchX = event.getX();
        float touchY = event.getY();

        return touchX >= closeButtonX && touchY >= closeButtonY
                && touchX <= (closeButtonX + closeButton.getWidth())
                && touchY <= (closeButtonY + closeButton.getHeight());
    }

    @Override
    public View getRoot() {
        return this;
    }

}
