/*
 * Contract for a transfer calculation with two calculate entry points that take confirm and
 * amountChanged flags, plus destroy. DefaultImpls lets callers omit amountChanged, which then
 * becomes false.
 */
package com.zenleza.mockup.transfer;

public interface Calculator {
    void calculate(boolean confirm, boolean amountChanged);

    void calculateIfAmountChanged(boolean confirm, boolean amountChanged);

    void destroy();

    final class DefaultImpls {
        /**
         * The bit with value 2 in mask marks amountChanged as omitted; for example, mask 2 calls
         * calculate(confirm, false) whatever was passed. A non-null handler throws instead of
         * delegating.
         */
        public static void calculate$default(Calculator calculator, boolean confirm, boolean amountChanged, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: calculate");
            } else {
                if ((mask & 2) != 0) {
                    amountChanged = false;
                }

                calculator.calculate(confirm, amountChanged);
            }
        }

        /**
         * Same mask rule as calculate$default, forwarding to calculateIfAmountChanged.
         */
        public static void calculateIfAmountChanged$default(Calculator calculator, boolean confirm, boolean amountChanged, int mask, Object handler) {
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: calculateIfAmountChanged");
            } else {
                if ((mask & 2) != 0) {
                    amountChanged = false;
                }

                calculator.calculateIfAmountChanged(confirm, amountChanged);
            }
        }
    }
}
