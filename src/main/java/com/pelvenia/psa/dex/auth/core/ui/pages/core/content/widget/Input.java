/*
 * Text input widget that combines the focus, touch and change contracts with operations to set,
 * read, append to and trim its value.
 */
package com.pelvenia.psa.dex.auth.core.ui.pages.core.content.widget;

import com.pelvenia.psa.dex.design.widget.Touchable;
import com.pelvenia.psa.dex.design.widget.Widget;

public interface Input extends Widget, Focusable, Touchable, Changeable {

    void setValue(String value);

    String getValue();

    void removeLastCharacter();

    void addValue(String value);
}
