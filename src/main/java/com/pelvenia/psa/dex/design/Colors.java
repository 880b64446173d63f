package com.pelvenia.psa.dex.design;

import android.graphics.Color;

public class Colors {

    /**
     * Parsed once when the class loads. A malformed string would make parseColor throw
     * IllegalArgumentException and class initialisation fail.
     */
    public static final int GREEN = Color.parseColor("#6DAF30");
    public static final int WHITE = Color.parseColor("#E7FCE7");
}
