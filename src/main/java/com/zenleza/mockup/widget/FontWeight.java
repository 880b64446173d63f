/*
 * Two text weights, whose declaration order fixes the ordinals used in lookups.
 */
package com.zenleza.mockup.widget;

public enum FontWeight {
    LIGHT,
    REGULAR;
}
