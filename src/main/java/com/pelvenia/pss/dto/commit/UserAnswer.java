/*
 * Session artifact that carries a user's answer as raw bytes, with the artifact type supplied by
 * the caller.
 */
package com.pelvenia.pss.dto.commit;

import com.pelvenia.pss.dto.Artifact;
import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class UserAnswer extends SessionArtifact implements Artifact {

    /**
     * Lombok equals compares this array by its contents. The getter returns the stored array
     * reference itself, not a copy.
     */
    private byte[] value;

    public UserAnswer(SessionArtifactType type) {
        super(type);
    }
}
