/*
 * Two contact kinds, PHONE and EMAIL, with ordinals 0 and 1.
 */
package com.zenleza.mockup.model;

public enum ContactType {
    PHONE,
    EMAIL
}
