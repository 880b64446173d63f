/*
 * Maps a CardBrand to a Drawable icon; the returned icon may be null.
 */
package com.zenleza.mockup.contracts;

import android.graphics.drawable.Drawable;

import com.zenleza.mockup.model.CardBrand;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface IconProvider {

    @Nullable
    Drawable getIcon(@NotNull CardBrand brand);

}
