/*
 * Declares a reader over an XmlPullParser: b, d and e each take the parser, a takes nothing, and
 * getStrings returns a non-null TranslationStrings.
 */
package com.lorrorex.platform.m.f;

import org.jetbrains.annotations.NotNull;
import org.xmlpull.v1.XmlPullParser;

public interface XmlTranslationReader {
    void a();

    void b(@NotNull XmlPullParser parser);

    @NotNull
    com.lorrorex.platform.m.e.TranslationStrings getStrings();

    void d(@NotNull XmlPullParser parser);

    void e(@NotNull XmlPullParser parser);
}
