/*
 * Declares a factory that builds the View for a form page, given the InteractionController that
 * drives the widgets.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.creditcard.widgets;

import android.view.View;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;

public interface ContentFactory {
    View createContent(InteractionController controller);
}
