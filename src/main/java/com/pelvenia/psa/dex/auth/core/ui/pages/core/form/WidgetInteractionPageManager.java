/*
 * Routes touches on a page to its widgets and handles the back key. A PageTouchController finds
 * the touched widget in the list. Focusable widgets receive focus through the interaction
 * controller; then the container performs a click and the widget is returned. Back presses close
 * an open keyboard and consume the event, and release hands cleanup to the interaction controller.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form;

import android.view.MotionEvent;
import android.view.ViewGroup;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget.Focusable;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.InteractionController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.PageTouchController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers.TouchController;
import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.KeyboardController;
import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

import java.util.List;

public class WidgetInteractionPageManager implements InteractionPageManager {

    private ViewGroup container;
    private List<Widget> widgets;
    private TouchController touchController = new PageTouchController();
    private InteractionController interactionController;

    public WidgetInteractionPageManager(ViewGroup container,
                                        List<Widget> widgets,
                                        InteractionController interactionController) {
        this.container = container;
        this.widgets = widgets;
        this.interactionController = interactionController;
    }



    @Override
    public Widget onPageTouched(MotionEvent motionEvent) {
        // When nothing is hit, null is returned without clicking the container.
        Touchable widget = touchController.onContainerTouched(widgets, motionEvent);
        if (widget == null) {
            return null;
        }
        if (!(widget instanceof Focusable)) {
            return clickWidget(widget);
        }
        //focusable widgets take the focus before the click
        interactionController.focus((Focusable) widget);
        return clickWidget(widget);
    }

    /**
     * The container click is performed even when the touched object is not a Widget; in that case
     * null is returned.
     */
    private Widget clickWidget(Touchable clickedWidget) {
        container.performClick();
        if (clickedWidget instanceof Widget) {
            return (Widget) clickedWidget;
        }
        return null;
    }

    @Override
    public boolean onUserBackPressed() {
        KeyboardController keyboardController = interactionController.getKeyboardController();
        // The keyboard controller may be null. Then, as with a closed keyboard, returning false
        // lets the parent handle the back press.
        if (keyboardController != null && keyboardController.isKeyboardOpen()) {
            keyboardController.hideKeyboard();
            return true;
        }
        return false;
    }

    @Override
    public void release() {
        interactionController.release();
    }

}
