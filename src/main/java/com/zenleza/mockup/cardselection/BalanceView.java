/*
 * Declares what a balance screen is told to do: show one balance, move to a page, bind a list of
 * balances with an optional index, and toggle loading. As a FragmentHost it also carries that
 * type's members, and the nested helper supplies a default index before binding.
 */
package com.zenleza.mockup.cardselection;

import java.util.List;

import com.zenleza.mockup.dialog.FragmentHost;
import com.zenleza.mockup.core.domain.model.common.Balance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface BalanceView extends FragmentHost {

    void showBalance(@NotNull Balance balance);

    void setPageIndex(int pageIndex);

    void bindBalances(@NotNull List<Balance> balances, @Nullable Integer index);

    void setLoading(boolean state);

    final class BalanceViewDefaults {
        // Uses index 0 when bit 2 of the mask marks the index as omitted.
        public static void bindBalances(BalanceView scReferer, List balances, Integer index, int i, Object object) {
            // A non-null trailing object throws UnsupportedOperationException before anything is
            // bound.
            if (object != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in " +
                        "this target, function: bindBalances");
            } else {
                // Example: i = 2 or 3 replaces index with 0, while i = 0 or 1 passes the given
                // index on unchanged, even null.
                if ((i & 2) != 0) {
                    index = 0;
                }

                scReferer.bindBalances(balances, index);
            }
        }
    }
}
