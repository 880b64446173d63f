/*
 * Holds fourteen constant limits and hands them out through the PaymentStatusRetryDelegate
 * getters; nothing changes after construction, so every instance returns the same numbers. Each
 * field is read by exactly one getter, and by getter name every Tiny getter returns 3, every Small
 * 5, every Medium 10 and every Large 15.
 */
package com.zenleza.mockup;

import com.zenleza.mockup.transfer.PaymentStatusRetryDelegate;

public final class SpacingValues implements PaymentStatusRetryDelegate {
    private final int thirdSmallLimit = 15;
    private final int firstSmallLimit = 5;
    private final int secondSmallLimit = 5;
    private final int firstTinyLimit = 5;
    private final int firstMediumLimit = 10;
    private final int thirdTinyLimit = 3;
    private final int secondMediumLimit = 10;
    private final int secondTinyLimit = 3;
    private final int thirdMediumLimit = 10;
    private final int fourthTinyLimit = 3;
    private final int fourthMediumLimit = 10;
    private final int fifthTinyLimit = 3;
    private final int secondLargeLimit = 15;
    private final int firstTinyLimit2 = 3;


    /**
     * Returns 5, read from firstTinyLimit; the field thirdSmallLimit (15) feeds getFirstLargeLimit
     * instead.
     */
    @Override
    public int getThirdSmallLimit() {
        return firstTinyLimit;
    }

    @Override
    public int getThirdMediumLimit() {
        return thirdMediumLimit;
    }

    @Override
    public int getSecondSmallLimit() {
        return secondSmallLimit;
    }

    /**
     * Returns 3 via thirdTinyLimit; firstTinyLimit (5) is read by getThirdSmallLimit.
     */
    @Override
    public int getFirstTinyLimit() {
        return thirdTinyLimit;
    }

    @Override
    public int getFourthMediumLimit() {
        return fourthMediumLimit;
    }

    @Override
    public int getSecondLargeLimit() {
        return secondLargeLimit;
    }

    @Override
    public int getThirdTinyLimit() {
        return fourthTinyLimit;
    }

    @Override
    public int getFourthTinyLimit() {
        return fifthTinyLimit;
    }

    @Override
    public int getFirstSmallLimit() {
        return firstSmallLimit;
    }

    /**
     * Returns 3 from firstTinyLimit2, the same value as the other Tiny getters.
     */
    @Override
    public int getFifthTinyLimit() {
        return firstTinyLimit2;
    }

    @Override
    public int getSecondTinyLimit() {
        return secondTinyLimit;
    }

    @Override
    public int getFirstMediumLimit() {
        return firstMediumLimit;
    }

    @Override
    public int getSecondMediumLimit() {
        return secondMediumLimit;
    }

    /**
     * Returns 15 from thirdSmallLimit, matching getSecondLargeLimit's 15.
     */
    @Override
    public int getFirstLargeLimit() {
        return thirdSmallLimit;
    }
}
