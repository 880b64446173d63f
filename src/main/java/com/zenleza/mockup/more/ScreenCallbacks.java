/*
 * Declares seven callback methods with no default bodies, so each implementing class must supply
 * every one, including loading state and message display.
 */
package com.zenleza.mockup.more;

import com.zenleza.mockup.navigation4.ScreenType;

import org.jetbrains.annotations.NotNull;

public interface ScreenCallbacks {
   void onBack();

   void onClose();

   void onShow();

   void onRetry();

   void setLoading(boolean loading);

   void showMessage(@NotNull String title, @NotNull String message);

   void onItemSelected(@NotNull ScreenType screenType);
}
