/*
 * A rectangle in the bitmap. Ssb4Base reads x1,y1 as inclusive corners and x2,y2 as exclusive
 * ones. Lombok's @Data supplies the accessors, equals and hashCode.
 */
package com.pelvenia.pss.core.watermark;

import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Represents place inside the bitmap.
 * Contains corner coordinates.
 */
@Data
@NoArgsConstructor
public class Place {

    private int x1;
    private int y1;
    private int x2;
    private int y2;

    public Place(int x1, int y1, int x2, int y2) {
        this.x1 = x1;
        this.y1 = y1;
        this.x2 = x2;
        this.y2 = y2;
    }
}
