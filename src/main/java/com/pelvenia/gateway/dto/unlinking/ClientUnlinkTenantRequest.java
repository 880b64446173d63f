/*
 * Request data carrying a tenant id and app external id; Lombok equality and toString also include
 * the inherited request fields.
 */
package com.pelvenia.gateway.dto.unlinking;

import com.pelvenia.gateway.dto.ClientActionRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientUnlinkTenantRequest extends ClientActionRequest {

    public Long tenantId;
    public String appExternalId;
}
