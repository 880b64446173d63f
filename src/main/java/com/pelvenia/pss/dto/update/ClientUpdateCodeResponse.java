/*
 * Response for the update-code action; callSuper makes Lombok's equality and string forms include
 * the base response's fields.
 */
package com.pelvenia.pss.dto.update;

import com.pelvenia.pss.dto.ClientActionResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientUpdateCodeResponse extends ClientActionResponse {
}
