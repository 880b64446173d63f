/*
 * Holds an alert widget created with zero for both time arguments, whose kind is one
 * EmptyPassStateScreen made per instance.
 */
package com.zenleza.mockup.alert;

import com.zenleza.mockup.screen.BaseScreen;
import com.zenleza.mockup.screen.Widget2;

import org.jetbrains.annotations.NotNull;

public final class EmptyPassState extends Widget2 {
    @NotNull
    private final BaseScreen state = new EmptyPassStateScreen();

    public EmptyPassState() {
        super(0, 0);
    }

    @NotNull
    @Override
    public BaseScreen getKind() {
        return state;
    }
}
