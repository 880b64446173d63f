/*
 * Type token whose toString() keys the PageConfig in the web view scope.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken

internal class LinkAccountTypeToken : TypeToken<PageConfig>()
