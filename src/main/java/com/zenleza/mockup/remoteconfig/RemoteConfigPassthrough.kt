/*
 * Implements Transformer as an identity that returns the same RemoteConfig instance, so a config
 * passed through it is unmodified.
 */
package com.zenleza.mockup.remoteconfig

import com.zenleza.mockup.config.Transformer
import com.zenleza.mockup.core.domain.model.common.RemoteConfig

/**
 * Passing through remote config unchanged
 */
class RemoteConfigPassthrough : Transformer {

    override fun transform(remoteConfig: RemoteConfig): RemoteConfig = remoteConfig
}
