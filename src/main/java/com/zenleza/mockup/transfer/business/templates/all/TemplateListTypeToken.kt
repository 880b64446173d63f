/*
 * TemplateListPair type token; keys the cached list read at construction.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.zenleza.mockup.template.TemplateListPair
import com.google.gson.reflect.TypeToken

internal class TemplateListTypeToken : TypeToken<TemplateListPair>()
