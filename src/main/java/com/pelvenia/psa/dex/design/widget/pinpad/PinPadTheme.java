package com.pelvenia.psa.dex.design.widget.pinpad;

/**
 * Theme configuration for PinPad
 */
public class PinPadTheme {
    /**
     * All colors are ARGB ints. PinPad reads the filled value color for the dots and the primary
     * button colors for the number keys.
     */
    private int actionBarBackgroundColor;
    private int actionBarTextColor;
    private int labelTextColor;
    /**
     * Used for the dots drawn on the background, through BasePinPad.getFilledValueColor.
     */
    private int filledValueTextColor;
    private int valueTextColor;
    /**
     * Fill of the rounded number key background created in PinPad.createKeyboard.
     */
    private int primaryButtonBackgroundColor;
    private int primaryButtonTextColor;
    private int secondaryButtonBackgroundColor;
    private int secondaryButtonTextColor;

    public void setLabelTextColor(int labelTextColor) {
        this.labelTextColor = labelTextColor;
    }

    public void setPrimaryButtonBackgroundColor(int primaryButtonBackgroundColor) {
        this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
    }

    public void setPrimaryButtonTextColor(int primaryButtonTextColor) {
        this.primaryButtonTextColor = primaryButtonTextColor;
    }

    public void setSecondaryButtonBackgroundColor(int secondaryButtonBackgroundColor) {
        this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
    }

    public void setSecondaryButtonTextColor(int secondaryButtonTextColor) {
        this.secondaryButtonTextColor = secondaryButtonTextColor;
    }

    public void setValueTextColor(int valueTextColor) {
        this.valueTextColor = valueTextColor;
    }

    public void setFilledValueTextColor(int filledValueTextColor) {
        this.filledValueTextColor = filledValueTextColor;
    }

    public void setActionBarBackgroundColor(int actionBarBackgroundColor) {
        this.actionBarBackgroundColor = actionBarBackgroundColor;
    }

    public void setActionBarTextColor(int actionBarTextColor) {
        this.actionBarTextColor = actionBarTextColor;
    }

    public int getActionBarBackgroundColor() {
        return actionBarBackgroundColor;
    }

    public int getActionBarTextColor() {
        return actionBarTextColor;
    }

    public int getFilledValueTextColor() {
        return filledValueTextColor;
    }

    public int getLabelTextColor() {
        return labelTextColor;
    }

    public int getPrimaryButtonBackgroundColor() {
        return primaryButtonBackgroundColor;
    }

    public int getPrimaryButtonTextColor() {
        return primaryButtonTextColor;
    }

    public int getSecondaryButtonBackgroundColor() {
        return secondaryButtonBackgroundColor;
    }

    public int getSecondaryButtonTextColor() {
        return secondaryButtonTextColor;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    /**
     * Leaves every color at 0, fully transparent, until the setters are called.
     */
    public PinPadTheme() {

    }

    /**
     * Argument order follows field order. Since every argument is an int, swapped colors still
     * compile, so callers must keep the order.
     */
    public PinPadTheme(int actionBarBackgroundColor,
                       int actionBarTextColor,
                       int labelTextColor,
                       int filledValueTextColor,
                       int valueTextColor,
                       int primaryButtonBackgroundColor,
                       int primaryButtonTextColor,
                       int secondaryButtonBackgroundColor,
                       int secondaryButtonTextColor) {

        this.actionBarBackgroundColor = actionBarBackgroundColor;
        this.actionBarTextColor = actionBarTextColor;
        this.labelTextColor = labelTextColor;
        this.filledValueTextColor = filledValueTextColor;
        this.valueTextColor = valueTextColor;
        this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
        this.primaryButtonTextColor = primaryButtonTextColor;
        this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
        this.secondaryButtonTextColor = secondaryButtonTextColor;
    }
}
