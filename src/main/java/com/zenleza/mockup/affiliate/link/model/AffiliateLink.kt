/*
 * Holds an affiliate link's id, code and URL as immutable strings.
 */
package com.zenleza.mockup.affiliate.link.model

class AffiliateLink(
        val linkId: String,
        val linkCode: String,
        val linkUrl: String
)
