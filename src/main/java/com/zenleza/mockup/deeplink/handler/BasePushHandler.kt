/*
 * Shared parent for push handlers; receives the message but keeps no property of it.
 */
package com.zenleza.mockup.deeplink.handler

import com.zenleza.mockup.deeplink.model.GcmMessage

internal abstract class BasePushHandler(gcmMessage: GcmMessage) : DeepLinkHandler
