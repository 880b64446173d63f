package com.zenleza.mockup.limits.calc;

/**
 * @property BUYING Buying operation.
 * @property SELLING Selling operation.
 */
public enum TradeSide {
    BUYING,
    /**
     * Constant order fixes ordinal() and compareTo(); appending new sides keeps existing ordinals.
     */
    SELLING
}
