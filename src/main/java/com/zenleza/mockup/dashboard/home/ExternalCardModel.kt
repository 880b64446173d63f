/*
 * Wraps one ExternalCard in a read-only property.
 */
package com.zenleza.mockup.dashboard.home

import com.zenleza.mockup.core.domain.model.common.ExternalCard

class ExternalCardModel(val externalCard: ExternalCard)
