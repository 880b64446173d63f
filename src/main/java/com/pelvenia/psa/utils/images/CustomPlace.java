/*
 * Subclass of the watermark Place that adds a public four-coordinate constructor beside Lombok's
 * no-argument one.
 */
package com.pelvenia.psa.utils.images;

import com.pelvenia.pss.core.watermark.Place;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class CustomPlace extends Place {

    public CustomPlace(int x1, int y1, int x2, int y2) {
        super(x1, y1, x2, y2);
    }
}
