/*
 * A StateSource holding a list of ExternalCard values; it declares no members of its own.
 */
package com.zenleza.mockup.state.external;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.core.domain.model.common.ExternalCard;

import java.util.List;

public interface CardSync extends StateSource<List<? extends ExternalCard>> {
}
