/*
 * Navigation screen that creates a DocumentFragment and gives it the Bundle supplied at
 * construction as its arguments.
 */
package com.zenleza.mockup.document.factory;

import android.os.Bundle;

import com.zenleza.mockup.camera.frame.document.DocumentFragment;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class DocumentPageFactory extends ru.terrakok.cicerone.android.support.SupportAppScreen {

    /**
     * May be null; it is handed unchanged to each fragment this screen creates.
     */
    private final Bundle arguments;

    public DocumentPageFactory(@Nullable Bundle bundle) {
        this.arguments = bundle;
    }

    @NotNull
    @Override
    public DocumentFragment getFragment() {
        DocumentFragment fragment = new DocumentFragment();
        fragment.setArguments(arguments);
        return fragment;
    }
}
