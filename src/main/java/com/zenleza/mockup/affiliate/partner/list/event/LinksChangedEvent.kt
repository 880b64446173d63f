package com.zenleza.mockup.affiliate.partner.list.event

/**
 * Posted on the event bus once an affiliate link was created or edited, so that the affiliate
 * programme list reloads its links.
 */
class LinksChangedEvent
