/*
 * Shows a dialog for a non-null Card through the given FragmentManager.
 */
package com.zenleza.mockup.contracts.presenter;

import androidx.fragment.app.FragmentManager;

import com.zenleza.mockup.core.domain.model.common.Card;

import org.jetbrains.annotations.NotNull;

public interface DialogPresenter {
    void showDialog(@NotNull FragmentManager manager, @NotNull Card item);
}
