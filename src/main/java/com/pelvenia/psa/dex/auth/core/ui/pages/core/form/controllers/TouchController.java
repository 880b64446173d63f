/*
 * Contract for resolving which Touchable widget, if any, in a container receives a given motion
 * event.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.form.controllers;

import android.view.MotionEvent;

import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

import java.util.List;

public interface TouchController {

	Touchable onContainerTouched(List<Widget> widgets, MotionEvent event);
}
