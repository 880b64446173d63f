package com.pelvenia.psa.dex.core.factory;

import com.pelvenia.psa.dex.common.screenshot.ImageType;
import com.pelvenia.psa.dex.common.screenshot.bitmapconverter.BitmapConverter;
import com.pelvenia.psa.dex.common.screenshot.bitmapconverter.PngConverter;
import com.pelvenia.psa.dex.common.screenshot.bitmapconverter.WebPConverter;

public class BitmapConverterFactory {

    /**
     * Returns a new converter on every call. A type with no case throws IllegalStateException
     * carrying its name, and a null type fails at the switch.
     */
    public BitmapConverter createBitmapConverter(ImageType imageType) {
        switch (imageType) {
            case PNG:
                return new PngConverter();
            case WEBP:
                return new WebPConverter();
            default:
                throw new IllegalStateException(String.format("%s", imageType));
        }
    }
}
