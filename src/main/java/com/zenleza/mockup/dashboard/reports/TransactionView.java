/*
 * Defines the list screen contract for transactions, plus a static helper that fills in defaulted
 * reload arguments before delegating to reloadTransactions.
 */
package com.zenleza.mockup.dashboard.reports;

import org.jetbrains.annotations.NotNull;

public interface TransactionView {
    void clearList();

    void onReloaded();

    void reloadTransactions(boolean includeDemo, boolean fromStart);

    void showNoTransactions();

    void showTransaction(@NotNull TransactionResult result);

    // Applies the default arguments of reloadTransactions.
    public static final class ReloadDefaults {
        /**
         * Bit 0 of mask replaces includeDemo with false, and bit 1 replaces fromStart with true.
         * For example, mask 3 always reloads with (false, true), whatever the caller passed.
         */
        public static void reloadWithDefaults(TransactionView transactionView, boolean includeDemo, boolean fromStart, int mask, Object marker) {
            // A non-null marker is rejected, so callers must pass null.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: reloadTransactions");
            }
            if ((mask & 1) != 0) {
                includeDemo = false;
            }
            if ((mask & 2) != 0) {
                fromStart = true;
            }
            transactionView.reloadTransactions(includeDemo, fromStart);
        }
    }
}
