/*
 * Contract for moving focus between Focusable widgets; updateFocus reports whether focus actually
 * changed.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Focusable;

public interface FocusController {

    boolean updateFocus(Focusable focusable);

    void releaseFocus();
}
