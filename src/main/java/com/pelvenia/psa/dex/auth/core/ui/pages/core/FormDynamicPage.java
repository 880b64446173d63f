/*
 * Adds back-key and widget-click handling to a dynamic page.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core;

import com.pelvenia.psa.dex.design.widget.Widget;

public interface FormDynamicPage extends DynamicPage {

    boolean onUserBackPressed();

    void onWidgetClicked(Widget clickedWidget);
}
