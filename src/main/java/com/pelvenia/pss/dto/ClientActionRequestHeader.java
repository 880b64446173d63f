/*
 * Mutable header that holds an enrollment id, an nIV string, symmetric key bytes and an action
 * type.
 */
package com.pelvenia.pss.dto;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ClientActionRequestHeader {
    private String enrollmentId;
    private String nIV;
    private byte[] symmetricKeyPSA;
    private ClientActionType type;
}
