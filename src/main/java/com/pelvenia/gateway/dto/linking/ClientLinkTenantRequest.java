/*
 * Request data with a linking code and app external id; Lombok equality and toString also include
 * the inherited request fields.
 */
package com.pelvenia.gateway.dto.linking;

import com.pelvenia.gateway.dto.ClientActionRequest;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientLinkTenantRequest extends ClientActionRequest {

    public String linkingCode;
    public String appExternalId;
}
