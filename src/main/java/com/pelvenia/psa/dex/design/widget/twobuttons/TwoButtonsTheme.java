/*
 * Holds the four colour ints that TwoButtons reads: background and text colour for the primary
 * button and for the secondary button. They are set through the full constructor or through
 * setters after the no-argument constructor. TwoButtons reads these values only while it builds
 * its buttons in its constructor. Changing a theme after a TwoButtons has been created therefore
 * does not recolour that widget.
 */
package com.pelvenia.psa.dex.design.widget.twobuttons;

public class TwoButtonsTheme {

    private int primaryButtonBackgroundColor;
    private int primaryButtonTextColor;
    private int secondaryButtonBackgroundColor;
    private int secondaryButtonTextColor;

    /**
     * The arguments come in this order: primary background, primary text, secondary background,
     * secondary text. Each background comes before its text colour.
     */
    public TwoButtonsTheme(
            int primaryButtonBackgroundColor,
            int primaryButtonTextColor,
            int secondaryButtonBackgroundColor,
            int secondaryButtonTextColor) {
        this.primaryButtonBackgroundColor = primaryButtonBackgroundColor;
        this.primaryButtonTextColor = primaryButtonTextColor;
        this.secondaryButtonBackgroundColor = secondaryButtonBackgroundColor;
        this.secondaryButtonTextColor = secondaryButtonTextColor;
    }

    /**
     * Leaves every colour at 0, which as an Android colour int is fully transparent, until the
     * setters run.
     */
    public TwoButtonsTheme() {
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

    /**
     * This must be called before the theme is passed to a TwoButtons, because the colours are read
     * only during its construction.
     */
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

}
