package com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget;

import com.pelvenia.psa.dex.auth.core.ui.pages.core.form.keyboard.InputType;

/**
 * WidgetInteractionPageManager focuses widgets of this type before performing their click.
 */
public interface Focusable {

    void setFocus();

    void releaseFocus();

    boolean hasFocus();

    /**
     * This type of keyboard will be shown, when Input will get focus
     * @return keyboard type
     */
    InputType getKeyboardInputType();
}
