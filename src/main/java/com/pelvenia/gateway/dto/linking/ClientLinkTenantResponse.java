/*
 * Response data that adds a tenant id to the inherited response fields, which Lombok equality and
 * toString also cover.
 */
package com.pelvenia.gateway.dto.linking;

import com.pelvenia.gateway.dto.ClientActionResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientLinkTenantResponse extends ClientActionResponse {

    public Long tenantId;
}
