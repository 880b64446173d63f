/*
 * Session artifact that names a code block by identifier and by hash. The caller passes in the
 * artifact type, which goes to the SessionArtifact constructor. Lombok equals and hashCode compare
 * these two strings along with the base fields.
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
public class CodeBlockArtifact extends SessionArtifact implements Artifact {
    /**
     * Hash of code block
     */
    private String codeBlockHash;
    /**
     * Code block identifier
     */
    private String codeBlockId;

    public CodeBlockArtifact(SessionArtifactType type) {
        super(type);
    }
}
