/*
 * Immutable fee settings built only through Builder: a minimum and maximum that FeeCalculator uses
 * as fee bounds, a percent and a fixed part.
 */
package com.zenleza.mockup.limits.calc;

import com.zenleza.mockup.core.domain.model.common.CommissionItem;

public class Limits {
    private double minAmount;
    private double maxAmount;
    private double percent;
    private double fixed;

    public double getPercent() {
        return percent;
    }

    public double getMaxAmount() {
        return maxAmount;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getFixed() {
        return fixed;
    }

    /**
     * All four values zero or negative counts as empty, which BaseCalculator.calculate treats as
     * no fee to apply.
     */
    public boolean isEmpty() {
        return minAmount <= 0 && maxAmount <= 0 && percent <= 0 && fixed <= 0;
    }


    private Limits() {
    }

    public static class Builder {

        private double minAmount;
        private double maxAmount;
        private double percent;
        private double fixed;

        public Limits build() {
            Limits limits = new Limits();
            limits.minAmount = minAmount;
            limits.maxAmount = maxAmount;
            limits.percent = percent;
            limits.fixed = fixed;
            return limits;
        }

        /**
         * A null item leaves the current values, so an unset builder builds an empty Limits; a
         * later setPercent overrides the copied percent, while fromRate after setPercent
         * overwrites it.
         */
        public Builder fromRate(CommissionItem rate) {
            if (rate == null) {
                return this;
            }
            minAmount = rate.getMin();
            maxAmount = rate.getMax();
            percent = rate.getPercent();
            fixed = rate.getFix();
            return this;
        }

        public Builder setPercent(double percent) {
            this.percent = percent;
            return this;
        }
    }
}
