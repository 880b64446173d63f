/*
 * Turns a country code into a flag drawable by building a drawable resource name and looking it up
 * by name at runtime. getFlagDrawable relies on getFlagResourceId and logs, rather than throws,
 * when the lookup or the drawable load fails, returning null in both cases.
 */
package com.zenleza.mockup.format

import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import java.util.Locale

object FlagResolver {
    /**
     * Codes remapped before lookup: "AN" becomes "an", then "nl", giving "ui_ic_flag_nl".
     */
    private val ALIASES = mapOf(
            "an" to "nl"
    )

    fun getFlagDrawable(countryAlpha2Code: String): Drawable? {
        val resourceId = getFlagResourceId(countryAlpha2Code) ?: return null

        val result = runCatching {
            AppCompatResources.getDrawable(ResourceUtils.appContext(), resourceId)
        }
        result.exceptionOrNull()?.let {
            LogDispatcher.instance.logError(it)
        }
        return result.getOrNull()
    }

    fun getFlagResourceId(countryAlpha2Code: String): Int? {
        val context = ResourceUtils.appContext()
        // Locale.ROOT keeps lowercasing independent of the device locale.
        val normalizedAlpha2Code = countryAlpha2Code.toLowerCase(Locale.ROOT).let {
            ALIASES[it] ?: it
        }

        val resourceName = "ui_ic_flag_$normalizedAlpha2Code"
        val resourceId = context.resources.getIdentifier(
                resourceName, "drawable", context.packageName)

        // getIdentifier returns 0 when no resource of that name exists in the app package.
        if (resourceId == 0) {
            LogDispatcher.instance.logMessage(
                    "No drawable resource was found for country with alpha2 code: $normalizedAlpha2Code")
            return null
        }

        return resourceId
    }
}
