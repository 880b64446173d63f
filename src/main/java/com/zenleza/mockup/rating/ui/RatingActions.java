/*
 * Declares two callbacks, one for a negative choice and one for a positive choice.
 */
package com.zenleza.mockup.rating.ui;

public interface RatingActions {
    void onNegative();

    void onPositive();
}
