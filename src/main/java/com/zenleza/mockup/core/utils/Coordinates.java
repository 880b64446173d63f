/*
 * Immutable integer x/y pair with value equality, so two instances holding the same numbers
 * compare equal and hash alike.
 */
package com.zenleza.mockup.core.utils;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class Coordinates {
    private final int x;
    private final int y;

    public Coordinates(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public final int getX() {
        return this.x;
    }

    public final int getY() {
        return this.y;
    }

    public boolean equals(@Nullable Object other) {
        if (this != other) {
            if (other instanceof Coordinates) {
                Coordinates coordinates = (Coordinates) other;
                if (this.x == coordinates.x && this.y == coordinates.y)
                    return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        // Combines as x*31+y, so (2,3) gives 65; distinct pairs can share a hash, as (0,31) and
        // (1,0) both give 31, and equals still tells them apart.
        return this.x * 31 + this.y;
    }

    @NotNull
    public String toString() {
        return "Coordinates(x=" + this.x + ", y=" + this.y + ")";
    }

}
