/*
 * Immutable value type for three boolean flags, supported, recorded and restricted, that are
 * compared field by field in equals, folded into hashCode and printed by toString.
 */
package com.zenleza.mockup.items;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class BiometricData {
    private final boolean supported;
    private final boolean recorded;
    private final boolean restricted;

    @Override
    public boolean equals(@Nullable Object other) {
        // The same reference returns true at once. Otherwise a null or non-BiometricData argument
        // fails instanceof and falls through to false, and another BiometricData is equal only
        // when all three flags match.
        if (this != other) {
            if (other instanceof BiometricData) {
                BiometricData that = (BiometricData) other;
                if (supported == that.supported
                        && recorded == that.recorded
                        && restricted == that.restricted) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final boolean getRecorded() {
        return this.recorded;
    }

    public final boolean getRestricted() {
        return this.restricted;
    }

    public final boolean getSupported() {
        return this.supported;
    }

    @Override
    public int hashCode() {
        // Each flag becomes 0 or 1 and is folded in with a multiplier of 31. All true gives 31 *
        // (1 * 31 + 1) + 1 = 993 and all false gives 0, so objects that equals accepts always hash
        // alike.
        int result = this.supported ? 1 : 0;
        if (this.supported) {
            result = 1;
        }

        result *= 31;
        int recordedHash = this.recorded ? 1 : 0;
        if (this.recorded) {
            recordedHash = 1;
        }

        result = 31 * (result + recordedHash);
        int restrictedHash = this.restricted ? 1 : 0;
        if (this.restricted) {
            restrictedHash = 1;
        }

        return result + restrictedHash;
    }

    @NotNull
    @Override
    public String toString() {
        return "BiometricData(supported=" + this.supported + ", recorded=" + this.recorded + ", restricted=" + this.restricted + ")";
    }

    /**
     * The three booleans are positional, so swapped arguments at a call site still compile.
     */
    public BiometricData(boolean supported, boolean recorded, boolean restricted) {
        this.supported = supported;
        this.recorded = recorded;
        this.restricted = restricted;
    }
}
