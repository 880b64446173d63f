/*
 * Supplies integer width, height, margin, padding and spacing values.
 */
package com.zenleza.mockup.contracts.provider;

public interface SizeProvider {
    int getWidth();

    int getHeight();

    int getMargin();

    int getPadding();

    int getSpacing();
}
