/*
 * Outer response message holding a ResponseStatus plus signGateway and data byte payloads. Lombok
 * adds accessors and an all-args constructor in field order.
 */
package com.pelvenia.gateway.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class ClientActionResponseWrapper {

    public ResponseStatus status;
    public byte[] signGateway;
    public byte[] encryptedData;
}
