/*
 * Builds a Calculator for the given TransferDetails and wires up to five optional callbacks. There
 * are two no-argument hooks, a failure callback taking a String, a submit callback taking a
 * PaymentResponse, and an amount-changed callback taking a list of TitledValue. Any of the
 * callbacks may be null.
 */
package com.zenleza.mockup.transfer;

import com.zenleza.mockup.antifraud.PaymentResponse;
import com.zenleza.mockup.antifraud.TitledValue;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ScreenProvider {

    @NotNull
    Calculator provide(@NotNull TransferDetails data, @Nullable Function0<Unit> onEnter, @Nullable Function0<Unit> onExit, @Nullable Function1<? super String, Unit> onFailure, @Nullable Function1<? super PaymentResponse, Unit> onSubmit, @Nullable Function1<? super List<TitledValue>, Unit> onAmountChanged);

    final class DefaultImpls {
        /**
         * Bits 2, 4, 8, 16 and 32 null onEnter, onExit, onFailure, onSubmit and onAmountChanged in
         * that order. data has bit 1, which is never tested, so it always passes through. For
         * example, mask 48 drops onSubmit and onAmountChanged. A non-null handler throws instead
         * of delegating.
         */
        public static Calculator provide$default(ScreenProvider provider, TransferDetails data, Function0 onEnter, Function0 onExit, Function1 onFailure, Function1 onSubmit, Function1 onAmountChanged, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: provide");
            } else {
                if ((mask & 2) != 0) {
                    onEnter = null;
                }

                if ((mask & 4) != 0) {
                    onExit = null;
                }

                if ((mask & 8) != 0) {
                    onFailure = null;
                }

                if ((mask & 16) != 0) {
                    onSubmit = null;
                }

                if ((mask & 32) != 0) {
                    onAmountChanged = null;
                }

                return provider.provide(data, onEnter, onExit, onFailure, onSubmit, onAmountChanged);
            }
        }
    }
}
