/*
 * Extensions that shift a Date by the default zone's raw offset, in milliseconds or whole seconds.
 */
package com.zenleza.mockup.format

import java.util.Date
import java.util.TimeZone

fun Date.unixTime() = utc0Time() / 1000L

fun Date.utc0Time() = time + TimeZone.getDefault().rawOffset
