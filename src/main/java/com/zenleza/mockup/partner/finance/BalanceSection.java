/*
 * Gson model of four double amounts read from the balance, canceled, hold and paidOut keys, with
 * value equality and a readable toString.
 */
package com.zenleza.mockup.partner.finance;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BalanceSection {
    /**
     * There are no setters: Gson sets the fields by reflection, and a missing key leaves its
     * amount at 0.0.
     */
    @SerializedName("balance")
    private double balance;
    @SerializedName("canceled")
    private double canceled;
    @SerializedName("hold")
    private double hold;
    @SerializedName("paidOut")
    private double paidOut;

    public final double getBalance() {
        return this.balance;
    }

    public final double getCanceled() {
        return this.canceled;
    }

    public final double getHold() {
        return this.hold;
    }

    public final double getPaidOut() {
        return this.paidOut;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once; otherwise the other object must be a
        // BalanceSection with all four fields equal.
        if (this != other) {
            if (other instanceof BalanceSection) {
                BalanceSection balanceSection = (BalanceSection) other;
                // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from
                // -0.0. This keeps equals consistent with hashCode.
                if (Double.compare(this.hold, balanceSection.hold) == 0 && Double.compare(this.balance, balanceSection.balance) == 0 && Double.compare(this.canceled, balanceSection.canceled) == 0 && Double.compare(this.paidOut, balanceSection.paidOut) == 0) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiplier of 31, in the order hold, balance, canceled,
        // paidOut; equal fields always give equal hashes.
        return ((((((Double.valueOf(this.hold).hashCode() * 31) + Double.valueOf(this.balance).hashCode()) * 31) + Double.valueOf(this.canceled).hashCode()) * 31) + Double.valueOf(this.paidOut).hashCode());
    }

    @Override
    @NotNull
    public String toString() {
        // Fields are printed in the order hold, balance, canceled, paidOut.
        return "Section(hold=" + this.hold + ", balance=" + this.balance + ", canceled=" + this.canceled + ", paidOut=" + this.paidOut + ")";
    }
}
