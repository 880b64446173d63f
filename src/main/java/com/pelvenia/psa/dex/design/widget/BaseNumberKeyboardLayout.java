/*
 * Number keyboard built from rows of key TextViews and hit-tested by touch coordinates. Subclasses
 * supply the keys, the keys per row, the spacing margin, the button factory and how a button joins
 * its row. The constructor splits the keys into rows, and attachToParent adds those rows to a
 * container. getKey turns window coordinates into a key by dividing the rows' combined area into
 * an even grid, so it only works after layout, once the first row's position and the rows' sizes
 * are known.
 */
package com.pelvenia.psa.dex.design.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelvenia.psa.dex.common.ui.FontFamily;
import com.pelvenia.psa.dex.common.utils.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class BaseNumberKeyboardLayout {

    protected Context                   context;
    private List<LinearLayout>          buttonLines;
    private float                       textSize;
    private int                         textColor;
    private Drawable                     background;
    protected String[]                  numbersArray = new String[]{"1","2","3","4","5","6","7","8","9","0"};
    /**
     * createKeys runs during field initialisation, before the subclass's field initialisers and
     * constructor body, so it may use numbersArray, declared above, but not the subclass's own
     * fields.
     */
    protected String[]                  keys         = createKeys();

    public BaseNumberKeyboardLayout(Context                 aContext,
                                    int                     aTextColor,
                                    float                   aTextSize,
                                    Drawable                 aBackground,
                                    FontFamily              fontFamily) {
        context = aContext;
        textColor = aTextColor;
        textSize = aTextSize;
        background = aBackground;
        // Rounds up so a partial last row still gets a line: 10 keys at 3 per row give 4 rows.
        int numberOfLines = (int) Math.ceil(keys.length / (double)getButtonsInLineNumber());
        buttonLines = new ArrayList<>();
        for (int i = 0; i < numberOfLines; i++) {
            // copyOfRange pads past the array end with nulls; for 10 keys the last call copies
            // indices 9 to 12, giving "0" and two nulls.
            buttonLines.add(createButtonLine(aContext, Arrays.copyOfRange(keys,
                    i * getButtonsInLineNumber(), (i + 1) * getButtonsInLineNumber())));
        }
    }

    private LinearLayout createButtonLine(Context aContext, String[] aKeys) {
        LinearLayout theLinearLayout = new LinearLayout(aContext);
        theLinearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        for (String theKey : aKeys) {
            // Stops at the first null, which is how padded entries in the last row are skipped; a
            // null inside keys would also end its row.
            if (theKey == null) {
                break;
            }
            TextView theTextView = createButton(aContext);
            styleButton(aContext, theTextView, theKey);
            addNumberButton(aContext, theLinearLayout, theTextView);
        }
        return theLinearLayout;
    }

    private boolean isWithinKeyboardY(float aY) {
        // Uses the first row's window Y as the keyboard top. The height is summed from the
        // measured rows, so before layout the range shrinks to that single point.
        float topY      = UiUtils.getYinWindow(buttonLines.get(0));
        float bottomY   =  UiUtils.getYinWindow(buttonLines.get(0)) + getTotalHeight();
        return aY >= topY && aY <= bottomY;
    }

    public void attachToParent(ViewGroup group) {
        for (LinearLayout theButtonLine : buttonLines) {
            UiUtils.addViewToParent(group, theButtonLine, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public List<LinearLayout> getButtonsLines() {
        return buttonLines;
    }

    /**
     * Returns -1 outside the keyboard or inside the margin band around each cell; otherwise
     * returns column plus row times keys per row. E.g. with width 300, 3 per row, height 400 in 4
     * rows, margin 5 and a relative touch at (160, 250), cells are 100 by 100, giving column 1 and
     * row 2. That cell spans 100..200 by 200..300, and the touch is clear of the 5-pixel margins,
     * so the index is 7.
     */
    protected int getIndex(float aX, float aY) {
        int theMargin = getButtonsMargin();

        int theKeyboardX = (int) UiUtils.getXinWindow(buttonLines.get(0));
        int theKeyboardY = (int) UiUtils.getYinWindow(buttonLines.get(0));

        int theWidth    = buttonLines.get(0).getWidth();
        int theHeight   = getTotalHeight();
        int theX        = (int)aX - theKeyboardX;
        int theY        = (int)aY - theKeyboardY;
        // Edge coordinates, including 0, count as outside.
        if (theX <= 0 || theY <= 0 || theX >= theWidth || theY >= theHeight) {
            return -1;
        }
        int theHorizontalOrder    = theX / (theWidth / getButtonsInLineNumber());
        int theVerticalOrder = theY / (theHeight / buttonLines.size());

        int theButtonsStartX      = (theWidth / getButtonsInLineNumber() * theHorizontalOrder);
        int theButtonsStartY      = (theHeight / buttonLines.size() * theVerticalOrder);
        int theLeftTopX = theButtonsStartX;
        int theLeftTopY = theButtonsStartY;
        int theRightBottomX = theButtonsStartX + theWidth / getButtonsInLineNumber();
        int theRightBottomY = theButtonsStartY + theHeight / buttonLines.size();
        //filter touches between buttons
        if (theX <= theLeftTopX + theMargin ||
                theX >= theRightBottomX - theMargin ||
                theY <= theLeftTopY + theMargin ||
                theY >= theRightBottomY - theMargin) {
            return -1;
        }
        return theHorizontalOrder + (theVerticalOrder * getButtonsInLineNumber());
    }

    public String getKey(float aX, float aY) {
        int theIndex = getIndex(aX, aY);
        // Grid positions past the last key, such as padded slots in the last row, yield null.
        return isValidButtonIndex(theIndex) ? keys[theIndex] : null;
    }

    /**
     * Checks only the keyboard's outer bounds, edges included, so touches on the margins between
     * keys still count as touched even when getKey returns null.
     */
    public boolean isTouched(MotionEvent aEvent) {
        return isWithinKeyboardX(aEvent.getX()) && isWithinKeyboardY(aEvent.getY());
    }

    protected abstract TextView        createButton(Context aContext);
    protected abstract String[]        createKeys();
    protected abstract int             getButtonsInLineNumber();
    protected abstract int             getButtonsMargin();
    protected abstract void            addNumberButton(Context aContext, LinearLayout aParent, TextView aTextView);

    protected boolean isValidButtonIndex(int aIndex) {
        return aIndex >= 0 && aIndex < keys.length;
    }

    private int getTotalHeight() {
        int theHeight = 0;

        for (LinearLayout theButtonLine : buttonLines) {
            theHeight += theButtonLine.getHeight();
        }
        return theHeight;
    }

    private boolean isWithinKeyboardX(float aX) {
        float startX = UiUtils.getXinWindow(buttonLines.get(0));
        float endX = startX + buttonLines.get(0).getWidth();
        return aX >= startX  && aX <= endX;
    }

    protected  void styleButton(Context aContext, TextView aTextView, String aKey) {
        aTextView.setTextColor(textColor);
        // The text size is taken as pixels, and the same background Drawable is set on every key.
        aTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        if (background != null) {
            aTextView.setBackground(background);
        }
        aTextView.setGravity(Gravity.CENTER);
        aTextView.setText(aKey);
    }
}
