/*
 * ScreenFragment view exposing Credentials filter state, plus int-keyed item selection, error code
 * and message display.
 */
package com.zenleza.mockup.email.change.view;

import com.zenleza.mockup.base.ScreenFragment;
import com.zenleza.mockup.email.change.credentials.Credentials;

import org.jetbrains.annotations.NotNull;

public interface PhoneVerifyView extends ScreenFragment {
    @NotNull
    Credentials getFilterState();

    void selectItem(int i);

    void showErrorCode(int i);

    void showMessageRes(int i);
}
