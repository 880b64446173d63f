/*
 * Session artifact that holds a code block identifier and a list of call strings. The caller picks
 * the artifact type, and the constructor hands it to SessionArtifact. Lombok generates the
 * accessors and an equals method that includes the base fields.
 */
package com.pelvenia.pss.dto.commit;

import com.pelvenia.pss.dto.SessionArtifact;
import com.pelvenia.pss.dto.SessionArtifactType;

import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@EqualsAndHashCode(callSuper = true)
public class CallArtifact extends SessionArtifact {
    private String codeBlockId;
    private List<String> calls;

    public CallArtifact(SessionArtifactType type) {
        super(type);
    }
}
