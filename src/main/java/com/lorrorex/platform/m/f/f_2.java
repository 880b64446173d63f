package com.lorrorex.platform.m.f;

/**
 * Formats a translation file can come in; {@link e_2} maps them to switch indexes.
 */
public final class f_2 {

    public enum b {
        XML,
        JSON
    }
}
