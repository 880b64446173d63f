/*
 * Captures the DetailRow type; its string form is the scope key the sheet's row is read under.
 */
package com.zenleza.mockup.payments.constraint

import com.zenleza.mockup.antifraud.DetailRow
import com.google.gson.reflect.TypeToken

class ExtrasTypeToken : TypeToken<DetailRow>()
