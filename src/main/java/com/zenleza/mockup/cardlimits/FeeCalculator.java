/*
 * Computes an operation fee from Limits and, in applyFee, adds it to the amount; both public
 * methods delegate to computeFee.
 */
package com.zenleza.mockup.cardlimits;

import com.zenleza.mockup.limits.calc.Limits;
import com.zenleza.mockup.limits.calc.Money;

public class FeeCalculator {

    public static Money applyFee(Money amount, Limits limits) {
        return amount.plus(calculateFee(amount, limits));
    }

    private static Money computeFee(Money amount, double minLimit, double maxLimit, double fixedFee, double variableFee) {
        Money fee = new Money(Money.ZERO);
        if (!amount.isPositive()) {
            return fee;
        }
        if (variableFee > 0 || fixedFee > 0) {
            Money min = new Money(minLimit);
            Money max = new Money(maxLimit);
            Money fixed = new Money(fixedFee);
            Money percent = new Money(variableFee);

            // Percent is divided by 100 at scale 4: amount 100, 1.5 percent and fixed 10 give
            // 11.5, which a minimum of 20 raises to 20.
            Money percented = amount.times(percent.divideWithScale(new Money(100), 4));
            fee = fixed.plus(percented);
            if (!min.isNonNegative() || !fee.isLessThan(min)) {
                // A maximum of zero or less means no upper cap.
                if (maxLimit <= 0 || !fee.isGreaterThan(max)) {
                    return fee;
                } else {
                    return max;
                }
            } else {
                return min;
            }
        } else if (minLimit > 0) {
            fee = new Money(minLimit);
        }
        return fee;
    }

    public static Money calculateFee(Money amount, Limits limits) {
        return computeFee(amount, limits.getMinAmount(), limits.getMaxAmount(), limits.getFixed(), limits.getPercent());
    }
}
