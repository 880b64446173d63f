/*
 * Declares a processor that turns one FileSource into an Observable of FileSource values. It takes
 * a Context, a read-only flag, a maximum dimension and an ignore-exceptions flag, and offers a
 * release call; ProcessorDefaults supplies left-out flags.
 */
package com.zenleza.mockup.contracts;

import android.content.Context;

import com.zenleza.mockup.model.FileSource;

import org.jetbrains.annotations.NotNull;

public interface AttachmentProcessor {

    final class ProcessorDefaults {

        /**
         * Only bits 4 and 16 of mask are read: 4 makes readOnly false and 16 makes
         * ignoreExceptions true, while source, context and maxDimension always pass through. For
         * mask 20 the call gets readOnly false and ignoreExceptions true. A non-null _dc throws.
         */
        public static io.reactivex.rxjava3.core.Observable processAttachment(AttachmentProcessor processor, FileSource source, Context context, boolean readOnly, int maxDimension, boolean ignoreExceptions, int mask, Object _dc) {
            if (_dc != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: processAttachment");
            }
            return processor.processAttachment(source, context, (mask & 4) != 0 ? false : readOnly, maxDimension, (mask & 16) != 0 ? true : ignoreExceptions);
        }

    }

    @NotNull
    io.reactivex.rxjava3.core.Observable<FileSource> processAttachment(@NotNull FileSource source, @NotNull Context context, boolean readOnly, int maxDimension, boolean ignoreExceptions);

    void release();

}
