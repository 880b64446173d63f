/*
 * Callback invoked with the widget that received a click.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import com.pelvenia.psa.dex.design.widget.Widget;

public interface WidgetClickListener {

    void onWidgetClicked(Widget widget);
}
