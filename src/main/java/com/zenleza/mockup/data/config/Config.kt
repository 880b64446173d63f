package com.zenleza.mockup.data.config

import com.zenleza.mockup.config3.ConfigFactory

/**
 * Keys of the running environment, read from the same settings as the endpoints.
 */
object Config {
    val mixpanelToken: String
        get() = ConfigFactory().createConfig("").mixpanelToken
}
