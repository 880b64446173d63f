/*
 * Session artifact that carries raw screenshot bytes, the pixel dimensions and an array of Place
 * entries, with the artifact type chosen by the caller.
 */
package com.pelvenia.pss.dto.commit;

import com.pelvenia.pss.core.watermark.Place;
import com.pelvenia.pss.dto.Artifact;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

/**
 * Lombok compares screenshotData with Arrays.equals and places with Arrays.deepEquals, so two
 * screenshots count as equal only when the contents of both arrays match.
 */
@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class ScreenshotArtifact extends SessionArtifact implements Artifact {
    /**
     * Screenshot data
     */
    private byte[] screenshotData;
    /**
     * Screenshot width
     */
    private int screenshotWidth;
    /**
     * Screenshot height
     */
    private int screenshotHeight;
    /**
     * Placement data
     */
    private Place[] places;

    public ScreenshotArtifact(SessionArtifactType type) {
        super(type);
    }
}
