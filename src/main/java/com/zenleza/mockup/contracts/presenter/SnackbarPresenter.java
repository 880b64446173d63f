/*
 * Shows a notice for a non-null Card through the given FragmentManager.
 */
package com.zenleza.mockup.contracts.presenter;

import androidx.fragment.app.FragmentManager;

import com.zenleza.mockup.core.domain.model.common.Card;

import org.jetbrains.annotations.NotNull;

public interface SnackbarPresenter {
    void showNotice(@NotNull FragmentManager manager, @NotNull Card item);
}
