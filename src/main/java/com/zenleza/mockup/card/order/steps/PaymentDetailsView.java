/*
 * Declares the screen contract for a stepped flow: it reports its current step, closes, shows its
 * form, and saves, loads or restores state through Android Bundles.
 */
package com.zenleza.mockup.card.order.steps;

import android.os.Bundle;

import com.zenleza.mockup.base.ScreenPresenter;
import com.zenleza.mockup.navigation.action.NavigationAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface PaymentDetailsView extends ScreenPresenter {
   void close();

   int getStep();

   void loadState(@Nullable Bundle state);

   void restoreState(@NotNull Bundle state, @NotNull NavigationAction action);

   void saveState(@NotNull Bundle outState);

   void showForm();
}
