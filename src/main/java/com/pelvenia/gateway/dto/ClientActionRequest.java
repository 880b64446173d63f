/*
 * Abstract base for client action requests, with Lombok-generated accessors, equals, hashCode and
 * toString.
 */
package com.pelvenia.gateway.dto;

import lombok.Data;

@Data
public abstract class ClientActionRequest {
    public String noncePSA;
}
