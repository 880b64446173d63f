/*
 * Declares the calls for a stepped payment details screen: title, options and selection, and back,
 * next or confirm controls.
 */
package com.zenleza.mockup.card.order.steps;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PaymentDetailsPresenter {
   void clearSelection();

   int getSelected();

   void setStep(int step);

   void showBack();

   void showConfirm();

   void showNext();

   void showOptions(@NotNull List<String> options);

   void showTitle(@NotNull String title);
}
