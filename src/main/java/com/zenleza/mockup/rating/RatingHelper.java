/*
 * Holds two independent helpers. getCode returns the fixed value 79600, and hasOutgoingOverLimit
 * reports whether a transaction list has more than three outgoing entries.
 */
package com.zenleza.mockup.rating;

import com.zenleza.mockup.core.domain.model.common.Transaction;
import com.zenleza.mockup.core.domain.model.common.TransferDirection;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class RatingHelper {
    public final int getCode() {
        return 79600;
    }

    /**
     * Counts OUT transactions while scanning and returns true as soon as the count passes three,
     * without reading the rest. For OUT, IN, OUT, OUT, OUT the count reaches 4 at the fifth item.
     * Null input, empty input and lists with three or fewer OUT entries return false.
     */
    public final boolean hasOutgoingOverLimit(@Nullable List<Transaction> transactions) {
        if (transactions != null && (!transactions.isEmpty())) {
            boolean overLimit = false;
            int i = 0;
            for (Transaction transaction : transactions) {
                if (transaction.getDirectionValue() == TransferDirection.OUT) {
                    i++;
                }
                if (i > 3) {
                    overLimit = true;
                }
                if (overLimit) {
                    return true;
                }
            }
        }
        return false;
    }
}
