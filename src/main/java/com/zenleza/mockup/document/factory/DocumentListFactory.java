/*
 * Access-controlled dialog screen whose fragment getter builds a new PagesFragment on each call.
 */
package com.zenleza.mockup.document.factory;

import com.zenleza.mockup.navigation3.AccessControlledDialog;
import com.zenleza.mockup.document.pages.PagesFragment;

import org.jetbrains.annotations.NotNull;

public final class DocumentListFactory extends AccessControlledDialog {

    @NotNull
    @Override
    public PagesFragment getFragment() {
        return new PagesFragment();
    }
}
