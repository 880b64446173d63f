/*
 * Commit-enrollment response with no fields of its own; callSuper makes equals, hashCode and
 * toString include inherited fields.
 */
package com.pelvenia.pss.dto.enroll;

import com.pelvenia.pss.dto.ClientActionResponse;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
public class ClientCommitEnrollmentResponse extends ClientActionResponse {
}
