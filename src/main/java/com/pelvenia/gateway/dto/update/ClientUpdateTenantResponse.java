/*
 * Response data returning a tenant name and its theme; Lombok equality and toString also cover the
 * inherited response fields.
 */
package com.pelvenia.gateway.dto.update;

import com.pelvenia.gateway.dto.ClientActionResponse;
import com.pelvenia.gateway.dto.theme.PsaTheme;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientUpdateTenantResponse extends ClientActionResponse {

    public String tenantName;

    public PsaTheme theme;
}
