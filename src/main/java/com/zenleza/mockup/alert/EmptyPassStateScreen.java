/*
 * Supplies a screen kind whose model type is always WidgetType.STUB, since the private status
 * field is only set at its declaration.
 */
package com.zenleza.mockup.alert;

import com.zenleza.mockup.screen.BaseScreen;
import com.zenleza.mockup.screen.WidgetType;

import org.jetbrains.annotations.NotNull;

public final class EmptyPassStateScreen extends BaseScreen {

    @NotNull
    private WidgetType status = WidgetType.STUB;

    /**
     * Package-private, so only classes in com.zenleza.mockup.alert can create it.
     */
    EmptyPassStateScreen() {
    }

    @NotNull
    @Override
    public WidgetType createModel() {
        return status;
    }
}
