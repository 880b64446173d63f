/*
 * Holds a single int id, ic_launcher.
 */
package com.zenleza.mockup.sca;

public final class DrawableIds2 {
    public static final int ic_launcher;

    static {
        // Because the value is assigned here rather than at declaration, the field is not a
        // compile-time constant, so callers read it at run time instead of inlining it.
        ic_launcher = 2131755008;
    }
}
