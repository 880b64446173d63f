/*
 * Hit-tests a container's widgets in list order and returns the first Touchable whose isTouched
 * accepts the event, so earlier widgets win where areas overlap. Non-touchable widgets are
 * skipped, and null means nothing was hit, including for an empty list.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import android.view.MotionEvent;

import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

import java.util.List;

public class PageTouchController implements TouchController {

    @Override
    public Touchable onContainerTouched(List<Widget> widgets, MotionEvent event) {
        for (Widget widget : widgets) {
            if (widget instanceof Touchable) {
                Touchable touchView = (Touchable) widget;
                if (touchView.isTouched(event)) {
                    return touchView;
                }
            }
        }
        return null;
    }
}
