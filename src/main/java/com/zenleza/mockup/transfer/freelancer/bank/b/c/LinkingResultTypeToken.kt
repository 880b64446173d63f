/*
 * Gson type token whose string form is the scope key for a LinkingResult.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b.c

import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.google.gson.reflect.TypeToken

class LinkingResultTypeToken : TypeToken<LinkingResult>()
