/*
 * Kinds of constraint list item; the two shimmer kinds tag data-less singleton items.
 */
package com.zenleza.mockup.payments.constraint;

public enum ConstraintType {
    FEE,
    LIMIT,
    HEADER,
    LIMIT_SHIMMER,
    FEE_SHIMMER
}
