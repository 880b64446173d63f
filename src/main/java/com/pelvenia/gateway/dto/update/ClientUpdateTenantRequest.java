/*
 * Request data carrying a tenant id and app external id, with the inherited request fields
 * included in Lombok equality and toString.
 */
package com.pelvenia.gateway.dto.update;

import com.pelvenia.gateway.dto.ClientActionRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientUpdateTenantRequest extends ClientActionRequest {

    public Long tenantId;
    public String appExternalId;
}
