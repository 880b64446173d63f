/*
 * Resolves colors, strings, dimensions, drawables and unit conversions, mostly through the context
 * returned by appContext(), which every default context argument falls back to. The numbered
 * top-level functions do the work; the ResourceUtils object repeats them as @JvmStatic members so
 * Java code can call ResourceUtils.getX(...), and the trailing extensions and functions are
 * further names for the same calls. Pixel conversions read Resources.getSystem() rather than the
 * app context, so they follow the device display metrics.
 */
package com.zenleza.mockup.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.content.res.TypedArray
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.util.TypedValue
import androidx.core.content.ContextCompat

fun appContext(): Context = AppContextHolder.context
fun mainHandler(): Handler = AppContextHolder.handler

/**
 * With resolveRefs true the attribute is followed to its final resource; resourceId stays 0 when
 * the theme lacks the attribute or it holds a plain value such as a literal color.
 */
fun getThemeResourceId(attrId: Int): Int {
    val typedValue = TypedValue()
    appContext().theme.resolveAttribute(attrId, typedValue, true)
    return typedValue.resourceId
}

fun spToPx(sp: Int): Int = spToPx(sp.toFloat())
/**
 * Truncates toward zero: 14 sp at scaledDensity 2.75 gives 38.5, returned as 38.
 */
fun spToPx(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt()

fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
/**
 * Example: densityDpi 420 gives a factor of 2.625, so 10 dp is 26.25 and becomes 26.
 */
fun dpToPx(dp: Float): Int =
    (dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)).toInt()

fun getColor(id: Int, context: Context = appContext())
        : Int = ContextCompat.getColor(context, id)

@SuppressLint("Recycle")
fun Context.getColorFromTheme(attrId: Int)
        : Int = obtainStyledAttributes(intArrayOf(attrId)).run {
    val color = getColor(0, 0)
    recycle()
    color
}

fun getDimension2(id: Int, context: Context = appContext())
        : Float = getResources2(context).getDimension(id)

fun getDimensionPixelSize2(id: Int, context: Context = appContext()): Int =
    getResources2(context).getDimensionPixelSize(id)

fun tintDrawable(id: Int, color: Int, context: Context = appContext())
        : Drawable = getDrawable(id, context).apply {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

fun getDrawable(id: Int, context: Context = appContext())
        : Drawable = ContextCompat.getDrawable(context, id)
    ?: error("Drawable with id {$id} was not found")

fun getInteger2(id: Int, context: Context = appContext())
        : Int = getResources2(context).getInteger(id)

fun getQuantityString2(id: Int, quantity: Int, context: Context = appContext())
        : String = getResources2(context).getQuantityString(id, quantity)

fun getResources2(context: Context = appContext())
        : Resources = context.resources

fun getString2(id: Int, context: Context = appContext())
        : String = context.getString(id)

fun getStringArray2(id: Int, context: Context = appContext())
        : Array<String> = getResources2(context).getStringArray(id)

fun TypedArray.getStringByResourceId(index: Int): String? =
    getResourceId(index, 0).let { id ->
        if (id != 0)
            resources.getString(id)
        else
            getString(index)
    }

/**
 * The functions above under the names callers reach them by (ResourceUtils.getString(...) from
 * Kotlin and Java alike).
 */
object ResourceUtils {
    @JvmStatic val appContext: Context @JvmName("appContextValue") get() = appContext()
    @JvmStatic fun getAppContext(): Context = appContext()
    @JvmStatic fun appContext(): Context = AppContextHolder.context
    @JvmStatic fun context(): Context = appContext()
    @JvmStatic fun getResources(): Resources = getResources2()

    @JvmStatic @JvmOverloads fun getString(id: Int, context: Context = appContext()): String = context.getString(id)
    /** Java callers pass Kotlin's default-argument mask: bit 1 set means "use the app context". */
    @JvmStatic fun getString(id: Int, context: Context?, mask: Int, marker: Any?): String =
        getString(id, if (mask and 2 != 0 || context == null) appContext() else context)
    @JvmStatic fun getString2(id: Int): String = getString(id)
    @JvmStatic fun string(id: Int): String = getString(id)
    @JvmStatic fun getStringRes(id: Int): String = getString(id)
    @JvmStatic fun getStringArray(id: Int): Array<String> = getStringArray2(id)
    @JvmStatic fun getQuantityString(id: Int, quantity: Int): String = getQuantityString2(id, quantity)
    @JvmStatic fun getStringByResourceId(array: TypedArray, index: Int): String? = array.getStringByResourceId(index)

    @JvmStatic @JvmOverloads fun getColor(id: Int, context: Context = appContext()): Int =
        com.zenleza.mockup.core.utils.getColor(id, context)
    @JvmStatic fun getColorInt(id: Int): Int = getColor(id)
    @JvmStatic fun color(id: Int): Int = getColor(id)
    @JvmStatic fun getTintColor(id: Int): Int = getColor(id)
    @JvmStatic fun getColorWithDefault(id: Int): Int = getColor(id)
    @JvmStatic fun getColorForRes(id: Int): Int = getColor(id)
    @JvmStatic fun getThemeResourceId(attrId: Int): Int = com.zenleza.mockup.core.utils.getThemeResourceId(attrId)

    @JvmStatic fun dpToPx(dp: Int): Int = com.zenleza.mockup.core.utils.dpToPx(dp)
    @JvmStatic fun dpToPx(dp: Float): Int = com.zenleza.mockup.core.utils.dpToPx(dp)
    @JvmStatic fun spToPx(sp: Int): Int = com.zenleza.mockup.core.utils.spToPx(sp)
    @JvmStatic fun spToPx(sp: Float): Int = com.zenleza.mockup.core.utils.spToPx(sp)
    @JvmStatic fun getDimension(id: Int): Float = getDimension2(id)
    @JvmStatic fun getDimensionPixelSize(id: Int): Int = getDimensionPixelSize2(id)
    @JvmStatic fun getInteger(id: Int): Int = getInteger2(id)

    @JvmStatic fun getDrawable(id: Int): Drawable = com.zenleza.mockup.core.utils.getDrawable(id)
    @JvmStatic fun getIcon(id: Int): Drawable = getDrawable(id)
    @JvmStatic fun loadDrawable(id: Int): Drawable = getDrawable(id)
    @JvmStatic fun getDrawableCompat(id: Int): Drawable = getDrawable(id)
    @JvmStatic fun getDrawableForRes(id: Int): Drawable = getDrawable(id)
    @JvmStatic fun getTintedDrawable(id: Int, color: Int): Drawable = tintDrawable(id, color)
}

/**
 * Delegates to getString2, which calls Context.getString, so the text follows whatever locale that
 * context's resources carry.
 */
fun getString(id: Int, context: Context = appContext()): String = getString2(id, context)

/** The resources of the app's context, which LocaleUtils2.applyLocale sets to the chosen language. */
fun localizedResources(): Resources = appContext().resources

// getString under the other names callers use.
fun Int.asString(): String = getString(this)
fun getStringResource(id: Int): String = getString(id)
fun resolveString(id: Int): String = getString(id)
fun getText(id: Int): String = getString(id)

val Int.toPx: Int get() = dpToPx(this)
fun Int.toPx(): Int = dpToPx(this)
fun Int.string(): String = getString(this)
fun Int.localized(): String = getString(this)
fun Int.toResourceString(): String = getString(this)
fun getStringRes(id: Int): String = getString(id)
fun getStringArray(id: Int): Array<String> = getStringArray2(id)
fun Int.asStringArray(): Array<String> = getStringArray2(this)
fun getColorInt(id: Int): Int = getColor(id)
fun resolveColor(id: Int): Int = getColor(id)
fun getColorCompat(id: Int): Int = getColor(id)
fun getAppContext(): Context = appContext()
fun mainThreadHandler(): Handler = mainHandler()
/**
 * Converts dp to pixels despite the name: 16.dp at densityDpi 480 is 48.
 */
val Int.dp: Int get() = dpToPx(this)
