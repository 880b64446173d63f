/*
 * Abstract base for client action responses, mirroring the request base with the same noncePSA
 * field and Lombok-generated members.
 */
package com.pelvenia.gateway.dto;

import lombok.Data;

@Data
public abstract class ClientActionResponse {
    public String noncePSA;
}
