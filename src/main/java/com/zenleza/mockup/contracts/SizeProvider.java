/*
 * Supplies an int width, an int height and int top and bottom margins.
 */
package com.zenleza.mockup.contracts;

public interface SizeProvider {

    int getWidth();

    int getHeight();

    int getMarginTop();

    int getMarginBottom();

}
