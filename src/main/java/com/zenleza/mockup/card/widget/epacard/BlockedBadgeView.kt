/*
 * Builds a small horizontal pill of an icon followed by a label, on a white rounded background.
 * Everything is created and added in the three-argument constructor, which the other two
 * constructors delegate to.
 */
package com.zenleza.mockup.card.widget.epacard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat

import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.resources6.ColorRes
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.StringResourceIds

import kotlin.math.roundToInt

class BlockedBadgeView : LinearLayout
{
	private val icon: ImageView
	private val label: TextView

	constructor(context: Context) : this(context, null, 0)
	{
	}

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	{
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	{
		// The icon keeps the drawable's own artwork; its on-screen size comes from the layout
		// params added below.
		icon = ImageView(context).apply {
			setImageDrawable(AppCompatResources.getDrawable(context, DrawableIds.card_ic_blocked_12dp))
		}

		label = TextView(context).apply {
			setText(StringResourceIds.card_blocked)

			// The custom typeface is only created outside the layout editor, so previews fall back
			// to the default font.
			if (!isInEditMode) typeface = FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_MEDIUM)
			setTextColor(ContextCompat.getColor(context, ColorRes.card_blue_grey_700))
			// The single-argument setTextSize uses scaled sp units, so the label already follows
			// the user's font scale.
			setTextSize(10f)
			// Asymmetric padding: 2 between icon and text, 7 before the pill's trailing edge.
			setPadding(ResourceUtils.dpToPx(2), 0, ResourceUtils.dpToPx(7), 0)
		}

		orientation = HORIZONTAL

		background = GradientDrawable().apply {
			color = ColorStateList.valueOf(Color.WHITE)
			cornerRadius = ResourceUtils.dpToPx(8).toFloat()
		}

		val dp6 = ResourceUtils.dpToPx(6)
		setPadding(dp6, dp6, dp6, dp6)

		// Scaling the icon by fontScale keeps it in proportion with the sp-sized label. For
		// example, if dpToPx(12f) gives 36 and fontScale is 1.3, the icon is 46.8, rounded to 47
		// px square.
		val fontScale = context.resources.configuration.fontScale
		val iconSize = ResourceUtils.dpToPx(12f) * fontScale

		addView(icon, LayoutParams(iconSize.roundToInt(), iconSize.roundToInt()))
		addView(label)
	}
}
