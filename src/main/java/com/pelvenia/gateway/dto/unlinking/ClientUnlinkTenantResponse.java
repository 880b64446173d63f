/*
 * Response type with no fields of its own, so its Lombok equality, hashing and toString rest only
 * on inherited fields.
 */
package com.pelvenia.gateway.dto.unlinking;

import com.pelvenia.gateway.dto.ClientActionResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientUnlinkTenantResponse extends ClientActionResponse {
}
