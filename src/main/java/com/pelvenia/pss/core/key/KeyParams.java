/*
 * Immutable holder of one int key strength; Lombok generates its constructor, getter, equals and
 * hashCode.
 */
package com.pelvenia.pss.core.key;

import lombok.Value;

@Value
public class KeyParams {
    private final int strength;
}
