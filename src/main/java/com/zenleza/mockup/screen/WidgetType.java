/*
 * The seven widget kinds that a WidgetFactory2 can be asked to create.
 */
package com.zenleza.mockup.screen;

public enum WidgetType {
    PASS_EXPIRE_SOON,
    PASS_EXPIRED,
    WIDGET,
    GPS,
    RATING,
    NEWS,
    STUB
}
