/*
 * Builds a clickable view in code: an optional icon and a text, both read from XML attributes, sit
 * side by side in a horizontal row that is centered inside the frame. The icon is added first
 * because the text's left margin depends on whether a child already exists, and the attribute
 * array is recycled only after both reads. The background is a ripple over a rounded, bordered
 * rectangle, clipped by a mask with the same corner radius.
 */
package com.zenleza.mockup.signup.ui.start

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.content.res.getResourceIdOrThrow
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.getStringByResourceId
import com.zenleza.mockup.drawables.R.color as ColorRes
import com.zenleza.mockup.drawables.R
import com.zenleza.mockup.drawables.StringResources

@SuppressLint("Recycle")
class SignUpButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        val linearLayout = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
        }
        val a = context.obtainStyledAttributes(attrs, R.styleable.SignUpButton)

        // the icon is optional: only added when the attribute is set
        runCatching { a.getResourceIdOrThrow(R.styleable.SignUpButton_icon) }
            .onSuccess { id ->
                ImageView(context).apply {
                    // getResourceIdOrThrow throws when the icon attribute is absent, and
                    // runCatching turns that into a failure, so onSuccess and this ImageView are
                    // skipped.
                    setImageDrawable(AppCompatResources.getDrawable(context, id))
                    val lySize = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    lySize.gravity = Gravity.CENTER
                    layoutParams = lySize
                    linearLayout.addView(this)
                }
            }

        TextView(context).apply {
            textSize = 16f
            setTextColor(ContextCompat.getColor(context, ColorRes.bright_gray))
            text = a.getStringByResourceId(R.styleable.SignUpButton_android_text)
            typeface = Typeface.create(context.getString(StringResources.font_family_medium), Typeface.NORMAL)
            val lySize = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // childCount is 1 only if the icon was added, which gives a 10dp gap between icon and
            // text; with no icon the text starts at 0.
            lySize.setMargins(if (linearLayout.childCount > 0) 10.dpToPx else 0, 0, 0, 0)
            layoutParams = lySize
            linearLayout.addView(this)
        }
        a.recycle()

        val lySize = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        lySize.gravity = Gravity.CENTER
        addView(linearLayout, lySize)

        // The view is made clickable so it gets press state, which the ripple background needs in
        // order to show feedback.
        isClickable = true
        background = buildBackground()
    }

    /**
     * The ripple color is gray_e4e5e6, and the bordered rectangle is its content, drawn beneath
     * the ripple.
     */
    private fun buildBackground(): Drawable {
        val normalColor = ContextCompat.getColor(context, ColorRes.gray_e4e5e6)

        val border = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = 5.dpToPx.toFloat()
            setStroke(2.dpToPx, ContextCompat.getColor(context, ColorRes.unselected_indicator))
        }

        // mask bounding the ripple
        val radius = 5.dpToPx.toFloat()
        // The eight radii are x/y pairs for the four corners, all 5dp to match the border. Null
        // inset and inner radii give a solid rounded mask, so the ripple stays inside the rounded
        // corners.
        val maskShape = ShapeDrawable(
            RoundRectShape(
                floatArrayOf(
                    radius, radius, radius, radius,
                    radius, radius, radius, radius
                ), null, null
            )
        )
        return RippleDrawable(ColorStateList.valueOf(normalColor), border, maskShape)
    }
}
