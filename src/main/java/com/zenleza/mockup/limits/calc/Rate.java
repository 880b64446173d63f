/*
 * Pairs an exchange rate with its trade side; the private constructor leaves buying and selling as
 * the only factories, and BuySellCalculator.computeBalance reads both package-private fields.
 */
package com.zenleza.mockup.limits.calc;

public class Rate {
    TradeSide side;
    Money value;

    private Rate() {
    }

    public static Rate buying(double value) {
        Rate retval = new Rate();
        retval.side = TradeSide.BUYING;
        retval.value = new Money(value);
        return retval;
    }

    public static Rate selling(double value) {
        Rate retval = new Rate();
        retval.side = TradeSide.SELLING;
        retval.value = new Money(value);
        return retval;
    }
}
