/*
 * Gson type token for PageConfig; its toString() keys the web page config.
 */
package com.zenleza.mockup.signup.ui.start

import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

class EmailDeliveryStateToken : TypeToken<PageConfig>()
