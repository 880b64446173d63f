/*
 * Abstract request base that holds session artifacts and a nonce string, with Lombok accessors.
 */
package com.pelvenia.pss.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public abstract class ClientActionRequest {

    private SessionArtifact[] artifacts;
    private String noncePSA;

}
