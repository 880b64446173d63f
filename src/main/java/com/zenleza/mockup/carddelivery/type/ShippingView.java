/*
 * Progress-capable view that binds a DeliveryTypeViewModel and shows a confirmation dialog with
 * nullable text and a no-argument Kotlin callback.
 */
package com.zenleza.mockup.carddelivery.type;

import com.zenleza.mockup.base.ProgressView2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ShippingView extends ProgressView2 {
    void attachContract(@NotNull DeliveryTypeViewModel deliveryTypeViewModel);

    void showConfirmDialog(@Nullable String str, @NotNull Function0<Unit> function0);
}
