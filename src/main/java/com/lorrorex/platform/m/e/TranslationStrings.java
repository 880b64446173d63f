package com.lorrorex.platform.m.e;

/** The strings read from one translation file (m.f.XmlTranslationReader, m.f.TranslationFileReader). */
public final class TranslationStrings {
}
