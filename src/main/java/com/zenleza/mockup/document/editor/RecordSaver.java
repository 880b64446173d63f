/*
 * Contract for saving a record from a source string, with a signature flag and an optional
 * expiration date.
 */
package com.zenleza.mockup.document.editor;

import java.util.Date;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface RecordSaver {
    void saveRecord(@NotNull String source, boolean isSignature, @Nullable Date expirationDate);
}
