package com.lorrorex.platform.m.f;

/**
 * Formats a translation file can come in; {@link FormatSwitchMap} maps them to switch indexes.
 */
public final class TranslationFile {

    public enum Format {
        XML,
        JSON
    }
}
