/*
 * Access-controlled dialog screen whose fragment getter returns a new VerifySendFragment on each
 * call.
 */
package com.zenleza.mockup.document.factory;

import com.zenleza.mockup.navigation3.AccessControlledDialog;
import com.zenleza.mockup.approval.mapping.VerifySendFragment;

import org.jetbrains.annotations.NotNull;

public final class DocumentListFragmentFactory extends AccessControlledDialog {

    @NotNull
    @Override
    public VerifySendFragment getFragment() {
        return new VerifySendFragment();
    }
}
