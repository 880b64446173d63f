/*
 * Image formats with fixed numeric ids; createById turns an id back into a constant, and an
 * unknown id, such as 25, yields UNDEFINED.
 */
package com.pelvenia.psa.dex.common.screenshot;

import androidx.annotation.Keep;

@Keep
public enum ImageType {
    UNDEFINED(0),
    PNG(10),
    WEBP(20),
    RAW(30);

    private int id;

    ImageType(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public static ImageType createById(int id) {
        for (ImageType imageType : ImageType.values()) {
            if (imageType.getId() == id) {
                return imageType;
            }
        }
        return UNDEFINED;
    }
}
