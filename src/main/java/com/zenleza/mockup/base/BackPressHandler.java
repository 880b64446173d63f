/*
 * Single-method contract for back presses that answers with a boolean.
 */
package com.zenleza.mockup.base;

public interface BackPressHandler {
    boolean onBackPressed();
}
