/*
 * Lets a widget say whether a motion event hits its active area.
 */
package com.pelvenia.psa.dex.design.widget;

import android.view.MotionEvent;

public interface Touchable {

    boolean isTouched(MotionEvent event);

}
