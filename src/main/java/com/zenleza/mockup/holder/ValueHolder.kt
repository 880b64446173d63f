package com.zenleza.mockup.holder

import com.zenleza.mockup.api.TwoFactorChallengeResponse

// text is accepted but not kept by the holder
class ValueHolder<out T, out A>(private val value: T? = null, val extra: A? = null,
                                var enabled: Boolean = false, text: String? = null, val info: TwoFactorChallengeResponse? = null)
