/*
 * Holds eight Typeface variants of one font family as mutable slots, each set and read on its own
 * with no validation.
 */
package com.pelvenia.psa.dex.common.ui;

import android.graphics.Typeface;

public class FontFamily {

    /**
     * Every slot starts null and no getter falls back to another style, so callers must check each
     * variant they use for null before applying it.
     */
    private Typeface bold;

    private Typeface boldItalic;

    private Typeface italic;

    private Typeface light;

    private Typeface lightItalic;

    private Typeface medium;

    private Typeface mediumItalic;

    /**
     * Regular is not used as a default for the other slots, and setting it leaves the remaining
     * slots unchanged.
     */
    private Typeface regular;

    public Typeface getBold() {
        return bold;
    }

    public Typeface getBoldItalic() {
        return boldItalic;
    }

    public Typeface getItalic() {
        return italic;
    }

    public Typeface getLight() {
        return light;
    }

    public Typeface getLightItalic() {
        return lightItalic;
    }

    public Typeface getMedium() {
        return medium;
    }

    public Typeface getMediumItalic() {
        return mediumItalic;
    }

    public Typeface getRegular() {
        return regular;
    }

    public void setBold(Typeface bold) {
        this.bold = bold;
    }

    public void setBoldItalic(Typeface boldItalic) {
        this.boldItalic = boldItalic;
    }

    public void setItalic(Typeface italic) {
        this.italic = italic;
    }

    public void setLight(Typeface light) {
        this.light = light;
    }

    public void setLightItalic(Typeface lightItalic) {
        this.lightItalic = lightItalic;
    }

    public void setMedium(Typeface medium) {
        this.medium = medium;
    }

    public void setMediumItalic(Typeface mediumItalic) {
        this.mediumItalic = mediumItalic;
    }

    public void setRegular(Typeface regular) {
        this.regular = regular;
    }
}
