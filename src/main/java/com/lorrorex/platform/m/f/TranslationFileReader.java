/*
 * Reads one InputStream into a TranslationStrings result that is annotated never null.
 */
package com.lorrorex.platform.m.f;

import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public interface TranslationFileReader {
    @NotNull
    com.lorrorex.platform.m.e.TranslationStrings read(@NotNull InputStream stream);
}
