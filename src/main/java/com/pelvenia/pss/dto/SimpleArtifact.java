/*
 * SessionArtifact that carries a mutable string value. The generated equality first applies the
 * parent's type check and then compares value.
 */
package com.pelvenia.pss.dto;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class SimpleArtifact extends SessionArtifact implements Artifact {

    private String value;

    public SimpleArtifact(SessionArtifactType type) {
        super(type);
    }

}
