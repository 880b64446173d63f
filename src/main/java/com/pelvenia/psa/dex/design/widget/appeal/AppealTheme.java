package com.pelvenia.psa.dex.design.widget.appeal;

/**
 * Theme of appeal
 */
public class AppealTheme {
    /**
     * Colors are ARGB ints passed to TextView.setTextColor; the no-argument constructor leaves
     * both at 0, which is fully transparent.
     */
    private int primaryTextColor;
    private int accentTextColor;

    public int getAccentTextColor() {
        return accentTextColor;
    }

    public int getPrimaryTextColor() {
        return primaryTextColor;
    }

    public void setAccentTextColor(int accentTextColor) {
        this.accentTextColor = accentTextColor;
    }

    public void setPrimaryTextColor(int primaryTextColor) {
        this.primaryTextColor = primaryTextColor;
    }

    public AppealTheme(int primaryTextColor, int accentTextColor) {
        this.primaryTextColor = primaryTextColor;
        this.accentTextColor = accentTextColor;
    }

    public AppealTheme() {
    }
}
