/*
 * Builds date formats that print in UTC, such as the millisecond pattern used for session start
 * times.
 */
package com.pelvenia.psa.dex.common.utils;

import android.annotation.SuppressLint;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

public class FormatUtils {
	private FormatUtils() {
	}

	//Public methods
	public static DateFormat applyUtcTimeZone(DateFormat dateFormat) {
		TimeZone timeZone = TimeZone.getTimeZone("UTC");
		// Changes the passed format in place, which affects every holder of that instance.
		dateFormat.setTimeZone(timeZone);
		return dateFormat;
	}

	@SuppressLint("SimpleDateFormat")
	public static DateFormat getSessionStartedDateFormat() {
		return applyUtcTimeZone(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS"));
	}

}
