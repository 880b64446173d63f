/*
 * Lombok data holder that pairs two byte arrays, request data and header, with an installation id.
 */
package com.pelvenia.pss.dto;

import lombok.Data;

@Data
public class ClientActionRequestWrapper {

    private byte[] dataEncryptedRequest;
    private byte[] encryptedHeader;
    private String installationId;
}
