/*
 * Contract for anything that carries a session artifact type, exposed through getType.
 */
package com.pelvenia.pss.dto;

public interface Artifact {

    SessionArtifactType getType();

}
