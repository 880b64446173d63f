package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.ControlsFactory;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

/**
 * Action-bar style header: an icon on the left, then a vertically centred title.
 */
public class CreditCardHeader extends RelativeLayout implements Widget, Touchable {
    private Context context;
    private int backgroundColor;
    private int textColor;

    public CreditCardHeader(Context context, Bitmap icon, String headerText,
                            int backgroundColor, int textColor) {
        super(context);
        this.context = context;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
        // Runs after the fields are assigned because initViews reads the background and text
        // colors.
        initViews(icon, headerText);
    }

    private void initViews(Bitmap icon, String title) {
        setBackgroundColor(backgroundColor);
        UiUtils.setPadding(this, 16, 0, 16, 0);
        // The icon view takes WIDGET_ID_HEADER so the title's RIGHT_OF rule can find it among this
        // layout's children.
        addIconView(ControlsFactory.WIDGET_ID_HEADER,
                new BitmapDrawable(context.getResources(), icon),
                12, 24, ALIGN_PARENT_LEFT);
        addTitle(title);
    }

    @Override
    public boolean isTouched(MotionEvent touchEvent) {
        return isTouchInside(touchEvent);
    }

    private void addIconView(int id, Drawable icon, int width, int height, int rule) {
        View view = new View(getContext());
        view.setBackground(icon);
        view.setId(id);
        UiUtils.addViewToParent(this, view, width, height);
        UiUtils.addRules(view, CENTER_VERTICAL, rule);
    }

    /**
     * A coordinate of zero counts as outside, and a value equal to the height counts as inside.
     */
    private boolean isTouchInside(MotionEvent touchEvent) {
        float p = getHeight();
        return touchEvent.getX() > 0
                && touchEvent.getY() > 0
                && touchEvent.getX() <= p
                && touchEvent.getY() <= getHeight();
    }

    private void addTitle(String title) {
        TextView textView = new TextView(context);
        textView.setText(title);
        // Dip units keep the title at 18 whatever the user's font scale is.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        textView.setTextColor(textColor);
        UiUtils.addViewToParent(this, textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        UiUtils.addRules(textView, ALIGN_PARENT_LEFT);
        LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
        layoutParams.addRule(ALIGN_PARENT_LEFT, 0);
        layoutParams.addRule(RIGHT_OF, ControlsFactory.WIDGET_ID_HEADER);
        layoutParams.addRule(CENTER_VERTICAL);
        UiUtils.setMargins(textView, 40, 0, 0, 0);
    }

    @Override
    public View getRoot() {
        return this;
    }
}
