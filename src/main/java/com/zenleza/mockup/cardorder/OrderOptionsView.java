/*
 * Callbacks for cancel, confirm, currency choice and opening an order with an optional string
 * list; the nested helper gives openCardOrder a default-argument form.
 */
package com.zenleza.mockup.cardorder;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import com.zenleza.mockup.core.domain.model.common.CurrencyCode;

public interface OrderOptionsView {

    public static final class OrderOptionsDefaults {
        /* Calls openCardOrder, passing null for the list when bit 0 of the mask is set. */
        public static void openCardOrder$default(OrderOptionsView view, List options, int default__mask, Object obj) {
            // A non-null last argument marks a super call, which the helper refuses with
            // UnsupportedOperationException.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: openCardOrder");
            }
            // Bit 0 set means the list was omitted, so null is passed: mask 1 drops even a given
            // list, and mask 0 passes it unchanged.
            if ((default__mask & 1) != 0) {
                options = null;
            }
            view.openCardOrder(options);
        }
    }

    void onCancel();

    void onConfirm();

    void onCurrencySelected(@NotNull CurrencyCode currencyCode);

    void openCardOrder(@Nullable List<String> list);
}
