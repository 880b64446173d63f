/*
 * Builds a fixed-width panel with a secondary and a primary button side by side at the bottom, and
 * reports which button a touch landed on. The constructor stores the labels, theme and font, then
 * sizes the panel and adds a horizontal row that holds the secondary button on the left and the
 * primary button on the right. Callers pass touch events to isTouched, which records an event id
 * in lastClickId. They read that id with getLastClickId and clear it with resetLastClickId before
 * the next touch.
 */
package com.pelvenia.psa.dex.design.widget.twobuttons;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.UiUtils;
import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

public class TwoButtons extends RelativeLayout implements Widget, Touchable {

    /**
     * Ids written to lastClickId: 10 for a hit on the primary button, 20 for a hit on the
     * secondary button.
     */
    public static final int EVENT_ID_BUTTON_OK_PRESSED = 10;
    public static final int EVENT_ID_BUTTON_NO_PRESSED = 20;
    /**
     * Starts at 0, is set to 0 again by resetLastClickId, and is never changed by a touch that
     * misses both buttons.
     */
    private int lastClickId;
    /**
     * Used for creating the child views and for dp and sp conversions.
     */
    private Context context;

    private String primaryLabel;
    private String secondaryLabel;
    private TwoButtonsTheme theme;
    private FontFamily fontFamily;

    private TextView primaryButton;
    private TextView secondaryButton;

    public TwoButtons(
            Context context,
            String primaryLabel,
            String secondaryLabel,
            TwoButtonsTheme theme,
            FontFamily fontFamily) {
        super(context);
        this.context = context;
        this.primaryLabel = primaryLabel;
        this.secondaryLabel = secondaryLabel;
        this.theme = theme;
        this.fontFamily = fontFamily;
        // These calls must come after the field assignments, because createButton reads theme and
        // fontFamily.
        configureLayout();
        addButtons();
    }

    /**
     * The row fills the panel's width and wraps its height; the panel's bottom gravity places it
     * at the bottom.
     */
    private LinearLayout createButtonRow() {
        LinearLayout buttonRow = new LinearLayout(context);
        buttonRow.setOrientation(LinearLayout.HORIZONTAL);
        UiUtils.addViewToParent(this, buttonRow, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        return buttonRow;
    }

    private void addButtons() {
        LinearLayout buttonRow = createButtonRow();
        // Only the secondary button gets this right margin, which makes the gap between the two
        // buttons.
        int margin = 12;
        // Added first, so it sits at the left of the horizontal row, with weight 1.0 and height
        // 44.
        secondaryButton = createButton(
                buttonRow,
                secondaryLabel,
                44,
                1.0f,
                new int[]{0, 0, margin, 0},
                theme.getSecondaryButtonTextColor(),
                theme.getSecondaryButtonBackgroundColor()
        );
        // Gets weight 2.0 against the secondary's 1.0 and is taller (48 against 44), with no
        // margins.
        primaryButton = createButton(
                buttonRow,
                primaryLabel,
                48,
                2.0f,
                null,
                theme.getPrimaryButtonTextColor(),
                theme.getPrimaryButtonBackgroundColor()
        );
    }

    private void configureLayout() {
        // Gravity on this RelativeLayout places its child row at the bottom centre.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The width is fixed at 294 dp converted to pixels, and the height wraps the row.
        int width = UiUtils.dpToPixel(context, 294);
        setLayoutParams(new RelativeLayout.LayoutParams(width, LayoutParams.WRAP_CONTENT));
        UiUtils.setMargins(this, 0, 40, 0, 40);
    }

    /**
     * Returns 10, 20, or 0 when no hit has happened since construction or the last reset.
     */
    public int getLastClickId() {
        return lastClickId;
    }

    @Override
    public boolean isTouched(MotionEvent event) {
        if (isPointInView(primaryButton, event)) {
            lastClickId = EVENT_ID_BUTTON_OK_PRESSED;
            return true;
        } else if (isPointInView(secondaryButton, event)) {
            lastClickId = EVENT_ID_BUTTON_NO_PRESSED;
            return true;
        }
        return false;
    }

    /**
     * 0 matches neither event id, so it means no pending click.
     */
    public void resetLastClickId() {
        lastClickId = 0;
    }

    /**
     * The label is upper-cased with the default locale, so text must not be null. The size is 14
     * sp converted to pixels and set in PX units, so it is not scaled a second time. Margins are
     * applied only when the array is not null.
     */
    private TextView createButton(ViewGroup parent, String text, int height, float weight, int[] margins, int textColor, int backgroundColor) {
        TextView button = new TextView(context);
        button.setGravity(Gravity.CENTER);
        button.setText(text.toUpperCase());
        button.setTextSize(TypedValue.COMPLEX_UNIT_PX, UiUtils.spToPixel(getContext(), 14));
        button.setTextColor(textColor);
        button.setTypeface(fontFamily.getBold());
        button.setBackground(UiUtils.createRoundedBackground(context, backgroundColor, 4));
        UiUtils.addViewToParent(parent, button, 0, height, weight);
        if (margins != null) {
            UiUtils.setMargins(button, margins);
        }
        return button;
    }

    /**
     * The bounds are inclusive and start at the view's window position. For example, a view at
     * (100, 500) that is 200×48 matches x from 100 to 300 and y from 500 to 548.
     */
    private boolean isPointInView(View view, MotionEvent event) {
        float viewX = UiUtils.getXinWindow(view);
        float viewY = UiUtils.getYinWindow(view);
        float x = event.getX();
        float y = event.getY();
        return x >= viewX && x <= viewX + view.getWidth() && y >= viewY && y <= viewY + view.getHeight();
    }

    @Override
    public View getRoot() {
        return this;
    }

}
