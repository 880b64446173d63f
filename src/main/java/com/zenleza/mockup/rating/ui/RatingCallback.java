/*
 * Declares a single callback that receives a non-null RatingAlert result.
 */
package com.zenleza.mockup.rating.ui;

import com.zenleza.mockup.rating.RatingAlert;

import org.jetbrains.annotations.NotNull;

public interface RatingCallback {
    void onRatingResult(@NotNull RatingAlert ratingAlert);
}
