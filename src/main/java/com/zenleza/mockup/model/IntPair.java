/*
 * Immutable pair of ints. It overrides neither equals nor hashCode, so two pairs compare by
 * identity.
 */
package com.zenleza.mockup.model;

public final class IntPair {
    private final int first;
    private final int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public final int getFirst() {
        return this.first;
    }

    public final int getSecond() {
        return this.second;
    }
}
