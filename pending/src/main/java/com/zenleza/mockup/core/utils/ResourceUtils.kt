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

fun appContext(): Context = AppContextHolder.instance.appContext
fun mainHandler(): Handler = AppContextHolder.instance.mainHandler

fun getThemeResourceId(attrId: Int): Int {
    val typedValue = TypedValue()
    // The resolveRefs flag is true. resourceId stays 0 when the attribute holds a literal value
    // instead of a resource.
    appContext().theme.resolveAttribute(attrId, typedValue, true)
    return typedValue.resourceId
}

fun spToPx(sp: Int): Int = spToPx(sp.toFloat())
/**
 * Truncates: 14sp at scaledDensity 2.625 is 36.75, giving 36px. Uses system metrics, not a
 * context.
 */
fun spToPx(sp: Float): Int = (sp * Resources.getSystem().displayMetrics.scaledDensity).toInt()

fun dpToPx(dp: Int): Int = dpToPx(dp.toFloat())
/**
 * Example: densityDpi 480 gives factor 3, so 16dp becomes 48px.
 */
fun dpToPx(dp: Float): Int =
    (dp * (Resources.getSystem().displayMetrics.densityDpi / 160f)).toInt()

fun getColor(id: Int, context: Context = appContext())
        : Int = ContextCompat.getColor(context, id)

@SuppressLint("Recycle")
fun Context.getColorFromTheme(attrId: Int)
        : Int = obtainStyledAttributes(intArrayOf(attrId)).run {
    // Gives 0 when the attribute does not resolve. The array is recycled before returning.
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
    // BlendModeColorFilter needs API Q. Older versions use the PorterDuff overload; SRC_ATOP tints
    // only the drawable's own pixels.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
    } else {
        @Suppress("DEPRECATION")
        setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }
}

/**
 * Throws IllegalStateException instead of returning null.
 */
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
            // A resource reference is resolved through resources; otherwise the literal string is
            // returned, or null.
            resources.getString(id)
        else
            getString(index)
    }
