/*
 * Exposes a widget's root view; getId and setId match View's methods, so View subclasses satisfy
 * them.
 */
package com.pelvenia.psa.dex.design.widget;

import android.view.View;

public interface Widget {

    View getRoot();

    int getId();

    void setId(int id);
}
