/*
 * Type token for List<String>; keys the wrong field names after failed validation.
 */
package com.zenleza.mockup.transfer.business.templates.all

import com.google.gson.reflect.TypeToken

internal class ValidationWrongFieldsTypeToken : TypeToken<List<String>>()
