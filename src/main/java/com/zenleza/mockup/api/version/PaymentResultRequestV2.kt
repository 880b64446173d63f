package com.zenleza.mockup.api.version

/**
 * Body of a second-version template confirmation. Without SerializedName, Gson keys follow the
 * field names.
 */
class PaymentResultRequestV2(
        private val title: String,
        private val message: String
)
