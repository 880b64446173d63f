/*
 * Tracks a single focused widget: updateFocus moves focus to a widget that does not already report
 * focus, first releasing whichever widget it last focused, and releaseFocus clears that record so
 * later calls start fresh.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Focusable;

public class BaseFocusController implements FocusController {

    private Focusable currentFocus;

    @Override
    public boolean updateFocus(Focusable focusable) {
        // do not update focus on widget with updated focus
        if (!focusable.hasFocus()) {
            applyFocus(focusable);
            return true;
        } else {
            return false;
        }
    }

    private void applyFocus(Focusable focusable) {
        releaseFocus();
        focusable.setFocus();
        currentFocus = focusable;
    }

    @Override
    public void releaseFocus() {
        if (hasCurrentFocus()) {
            currentFocus.releaseFocus();
            currentFocus = null;
        }
    }

    private boolean hasCurrentFocus() {
        return currentFocus != null;
    }
}
