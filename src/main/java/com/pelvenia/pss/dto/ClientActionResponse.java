/*
 * Abstract response base that holds a nonce string and a ClientActionCodeBlock.
 */
package com.pelvenia.pss.dto;

import lombok.Data;

@Data
public abstract class ClientActionResponse {

    private String noncePSA;
    private ClientActionCodeBlock actionCodeBlock;
}
