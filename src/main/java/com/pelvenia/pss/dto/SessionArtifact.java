/*
 * Artifact identified only by its SessionArtifactType. Its explicit equals and hashCode follow the
 * canEqual pattern, which lets subclasses such as SimpleArtifact add fields to equality without
 * breaking symmetry. The hash is derived from the type's integer code.
 */
package com.pelvenia.pss.dto;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class SessionArtifact implements Artifact {

    private static final int NULL_REPLACEMENT = 43;
    private static final int PRIME = 59;

    @NonNull
    private final SessionArtifactType type;

    protected boolean canEqual(Object o) {
        return o instanceof SessionArtifact;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SessionArtifact)) {
            return false;
        }
        SessionArtifact other = (SessionArtifact) o;
        // Asking the other object's canEqual keeps equality symmetric when one side is a subclass
        // that narrows canEqual.
        if (!other.canEqual(this)) {
            return false;
        }
        return type == null ? other.type == null : type.equals(other.type);
    }

    @Override
    @NonNull
    public SessionArtifactType getType() {
        return type;
    }

    // hash is built from the type's code rather than the enum's identity hash
    @Override
    public int hashCode() {
        int result = 1;
        // For example, ARG_AMOUNT with code 206 gives 1*59+206 = 265; equal artifacts share a type
        // and therefore the same hash.
        result = result * PRIME + (type == null ? NULL_REPLACEMENT : type.getCode());
        return result;
    }
}
