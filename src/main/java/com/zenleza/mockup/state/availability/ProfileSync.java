/*
 * A StateSource holding a list of ServiceSetting values, declaring no members beyond it.
 */
package com.zenleza.mockup.state.availability;

import com.zenleza.mockup.state.source.StateSource;
import com.zenleza.mockup.core.domain.model.common.ServiceSetting;

import java.util.List;

public interface ProfileSync extends StateSource<List<? extends ServiceSetting>> {
}
