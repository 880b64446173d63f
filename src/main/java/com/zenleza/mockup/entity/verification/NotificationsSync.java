/*
 * A StateSource holding a list of VerificationRequest values; it declares no members of its own.
 */
package com.zenleza.mockup.entity.verification;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.core.domain.model.common.VerificationRequest;

import java.util.List;

public interface NotificationsSync extends StateSource<List<? extends VerificationRequest>> {
}
