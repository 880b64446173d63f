/*
 * Renders a numeric keypad as a panel docked at the bottom of the parent's grandparent view. The
 * constructor lays out a delete button and a number key layout, turns the laid-out panel into a
 * bitmap background through the background creator, and then removes the child views, so the keys
 * are only drawn pixels. onTouchEvent maps touch coordinates back to the delete button or a key
 * and edits the injected Input. show and hide add the panel to that host or remove it, and track
 * the open flag.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.BackgroundCreator;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.background.DrawingCashBackgroundCreator;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Input;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.utils.DrawUtils;
import com.pelvenia.psa.dex.design.widget.NumberKeyboardLayout;

public class SecureNumberKeyboard extends LinearLayout implements Keyboard {

    private static final int lightColor = Color.parseColor("#EBEFF0");
    private static final int borderColor = Color.parseColor("#808B8F");
    private static final int keyColor = Color.parseColor("#2D4047");

    private BackgroundCreator backgroundCreator;
    private NumberKeyboardLayout keyboardLayout;
    private TextView deleteButton;
    private ViewGroup host;
    private Input input;
    private boolean open;

    public SecureNumberKeyboard(ViewGroup parent) {
        super(parent.getContext());
        // The panel attaches two levels above the given parent, so the parent must already sit at
        // least that deep in a view hierarchy when the keyboard is built.
        this.host = (ViewGroup) parent.getParent().getParent();
        this.backgroundCreator = new DrawingCashBackgroundCreator();

        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.BLACK);
        setBackgroundColor(lightColor);
        setGravity(Gravity.CENTER_HORIZONTAL);

        // Full width, content height and bottom gravity take effect when the host is a
        // FrameLayout.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        setLayoutParams(layoutParams);

        initViews(parent);
        applyBackground();
    }

    private void measureAndLayout() {
        // Width is forced to the host's width and height is capped at the host's height. The panel
        // is then laid out at the origin, so the background bitmap has real dimensions.
        measure(View.MeasureSpec.makeMeasureSpec(host.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(host.getHeight(), View.MeasureSpec.AT_MOST));
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }

    private void applyBackground() {
        measureAndLayout();

        try {
            // If this throws, the children stay attached and the background is left unchanged.
            Bitmap background = backgroundCreator.makeBackgroundFromLayout(SecureNumberKeyboard.this);
            removeAllViews();
            setBackground(toDrawable(background));
        } catch (Exception e) {
            // do nothing
        }
    }

    private BitmapDrawable toDrawable(Bitmap bkg) {
        return new BitmapDrawable(getContext().getResources(), bkg);
    }

    @Override
    public InputType getInputType() {
        return InputType.NUMBER;
    }

    @Override
    public void hide() {
        host.removeView(this);
        open = false;
    }

    @Override
    public void injectInput(Input input) {
        this.input = input;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touch tests use the geometry the removed children kept from the last layout. The delete
        // button is tested first, and a hit on the key layout where getKey returns null adds
        // nothing.
        if (deleteButton != null && UiUtils.isViewTouched(deleteButton, event)) {
            input.removeLastCharacter();
        } else if (input != null && keyboardLayout.isTouched(event)) {
            String key = keyboardLayout.getKey(event.getX(), event.getY());
            if (key != null) {
                input.addValue(key);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void release() {
        hide();
    }

    @Override
    public ViewGroup getRoot() {
        return host;
    }

    @Override
    public void show() {
        // Calling show again without hide in between would fail, because the view already has a
        // parent.
        host.addView(this);
        open = true;
    }

    private void initViews(ViewGroup parent) {
        deleteButton = new TextView(parent.getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                // Each measure pass redraws the border bitmap at the new measured size, with a 1
                // dp border.
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);

                int measuredHeight = getMeasuredHeight();
                int measuredWidth = getMeasuredWidth();
                int borderSize = UiUtils.dpToPixel(getContext(), 1);
                Bitmap bitmap = DrawUtils.drawDeleteBorder(borderColor, measuredWidth,
                        measuredHeight, borderSize);
                setBackground(new BitmapDrawable(null, bitmap));
            }
        };
        deleteButton.setText("X");
        deleteButton.setTextColor(lightColor);
        UiUtils.addViewToParent(this, deleteButton, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        UiUtils.setPadding(deleteButton, 12, 0, 6, 0);
        UiUtils.setMargins(deleteButton, 0, 8, 16, 8);
        ((LinearLayout.LayoutParams) deleteButton.getLayoutParams()).gravity = Gravity.RIGHT;

        // A 40 sp key text size, converted to pixels for the key layout.
        int textSize = (int) UiUtils.spToPixel(getContext(), 40);
        keyboardLayout = new NumberKeyboardLayout(getContext(), keyColor, textSize, null, null);
        keyboardLayout.attachToParent(this);
    }
}
