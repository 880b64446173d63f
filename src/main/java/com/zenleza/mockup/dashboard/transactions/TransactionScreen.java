/*
 * Transaction screen contract that also acts as a ScreenFragment and a ProgressView2. It exposes
 * its current transactions and filter sections, shows sections, single transactions and error
 * text, and controls loading, progress and refresh indicators. DefaultArgs lets callers leave out
 * hideTransactionProgress's flag.
 */
package com.zenleza.mockup.dashboard.transactions;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.base.ScreenFragment;
import com.zenleza.mockup.core.domain.model.common.Transaction;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TransactionScreen extends ScreenFragment, ProgressView2 {
    void clearTransactions();

    @NotNull
    List<TransactionSection> getFilters();

    @NotNull
    List<Transaction> getTransactions();

    void hideFilters();

    void hideTransactionProgress(boolean flag);

    boolean isLoading();

    void showError(@NotNull String str);

    void showSections(@NotNull TransactionSectionList transactionSectionList);

    void showTransaction(@NotNull Transaction transaction);

    void showTransactionProgress();

    void stopRefreshing();

    public static final class DefaultArgs {
        // Applies the default value of the optional flag before delegating.
        public static void hideTransactionProgress(TransactionScreen transactionScreen, boolean flag, int mask, Object superCall) {
            // Any non-null superCall throws before the screen is touched.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: hideTransactionProgress");
            }
            // Bit value 1 of mask marks the flag as omitted. Mask 1 forces false even if true was
            // passed, while mask 0 keeps the caller's value.
            if ((mask & 1) != 0) {
                flag = false;
            }
            transactionScreen.hideTransactionProgress(flag);
        }
    }
}
