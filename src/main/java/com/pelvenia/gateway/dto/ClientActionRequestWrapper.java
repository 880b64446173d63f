/*
 * Outer request message holding an installation id plus header and data byte payloads, with Lombok
 * accessors and an all-args constructor in field order.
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
public class ClientActionRequestWrapper {
    public String installationId;
    public byte[] encryptedHeader;
    public byte[] encryptedData;
}
