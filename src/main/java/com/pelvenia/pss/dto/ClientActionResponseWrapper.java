/*
 * Response envelope with a ResponseStatus plus byte arrays for response data, signature and skPSS.
 */
package com.pelvenia.pss.dto;

import lombok.Data;

@Data
public class ClientActionResponseWrapper {
    private ResponseStatus status;
    private byte[] dataEncryptedResponse;
    private byte[] signaturePSS;
    private byte[] skPSS;
}
