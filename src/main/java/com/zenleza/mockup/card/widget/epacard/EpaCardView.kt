/*
 * A card-shaped container that keeps a fixed 1.6 width-to-height ratio and places optional
 * children in regions given as fractions of its size. The optional children are a card number, a
 * valid label with an expire date, a currency, and a blocked badge. Each child is created when
 * shown and discarded when hidden, so its text does not survive hiding. The text properties read
 * "" or UNKNOWN and ignore writes while their view is absent. onMeasure derives the size from one
 * exact dimension, then measures each text child exactly into its region. onLayout places the text
 * children, sizes their text as a fraction of the width, and right-aligns the badge to the stripe
 * region. The background comes only from backgroundStyle, and a blocked card also draws a
 * translucent overlay in onDraw.
 */
package com.zenleza.mockup.card.widget.epacard

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.card.R.styleable as CardStyleables

import kotlin.math.roundToInt

class EpaCardView : ViewGroup
{
	//region View items

	private val cardShape: CardShapeDrawable = CardShapeDrawable()

	// Non-null only while the badge is attached; setBlocked creates and drops it.
	private var blockedBadge: BlockedBadgeView? = null
	val isBlockedShown: Boolean
		get() = blockedBadge != null && indexOfChild(blockedBadge) != -1

	//region CardNumberView

	/**
	 * Text contained in the card number text view
	 */
	var cardNumber: String
		get() = cardNumberView?.text?.toString() ?: ""
		set(value)
		{
			cardNumberView?.text = value
		}

	// Null whenever the card number is hidden, which turns cardNumber reads into "" and writes
	// into no-ops.
	private var cardNumberView: AppCompatTextView? = null
	val isCardNumberShown: Boolean
		get() = cardNumberView != null && indexOfChild(cardNumberView) != -1

	//endregion
	//region Currency View

	var currency: CurrencyCode
		get() = currencyView?.text?.toString()?.let { CurrencyCode.findByValue(it) } ?: CurrencyCode.UNKNOWN
		set(value)
		{
			// Stores the enum's toString, which the getter maps back through findByValue; text
			// that finds no match reads as UNKNOWN.
			currencyView?.text = value.toString()
		}

	/**
	 * Text in the currency view
	 */
	var currencyText: String
		get() = currencyView?.text?.toString() ?: ""
		set(value)
		{
			currencyView?.text = value
		}

	private var currencyView: AppCompatTextView? = null
	val isCurrencyShown: Boolean
		get() = currencyView != null && indexOfChild(currencyView) != -1

	//endregion
	//region Expire Date & Valid label

	/**
	 * Text contained in the expire date text view
	 */
	var expireDate: String
		get() = expireDateView?.text?.toString() ?: ""
		set(value)
		{
			expireDateView?.text = value
		}

	private var expireDateView: AppCompatTextView? = null
	private var validLabelView: AppCompatTextView? = null

	// Counts as shown only when both the label and the date are attached, matching how they are
	// added and removed together.
	val isExpireDateShown: Boolean
		get() = validLabelView != null && indexOfChild(validLabelView) != -1 &&
				expireDateView != null && indexOfChild(expireDateView) != -1

	//endregion
	//endregion

	var backgroundStyle: BackgroundStyle = BackgroundStyle.NO_STYLE
		set(value)
		{
			// Skips an unchanged value, so the constructor applies the initial style explicitly.
			if (field != value)
			{
				field = value
				setBackgroundInternal(value)
			}
		}

	// Stays at left/top 0; only right and bottom are updated in onMeasure, giving the overlay a
	// full-size origin-anchored rect.
	private val bounds = Rect()
	private val strokePaint: Paint
	// Never set to true here, so the guide rects are drawn only if this is changed.
	private var showStripes = false

	override fun setAlpha(alpha: Float)
	{
		// Alpha changes are ignored
	}

	// This view doesn't support custom background
	override fun setBackground(background: Drawable?) = throw IllegalStateException("Use background style property instead")
	// All public background setters throw; setBackgroundInternal goes through super to install the
	// style drawable.
	override fun setBackgroundColor(color: Int) = throw IllegalStateException("Use background style property instead")
	override fun setBackgroundDrawable(background: Drawable?) = throw IllegalStateException("Use background style property instead")
	override fun setBackgroundResource(resid: Int) = throw IllegalStateException("Use background style property instead")


	override fun onDraw(canvas: Canvas)
	{
		if (showStripes)
		{
			drawGuideRect(canvas, cardNumberBounds)
			drawGuideRect(canvas, validLabelBounds)
			drawGuideRect(canvas, expireDateBounds)
			drawGuideRect(canvas, currencyBounds)
			drawGuideRect(canvas, stripeBounds)
		}

		// onDraw runs after the background and before the children, so the overlay covers the card
		// art but not the badge or the text.
		if (isBlockedShown)
		{
			cardShape.draw(canvas)
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int)
	{
		val width: Int
		val height: Int

		// An exact width wins even if the height is also exact. For example, width 320 gives
		// height 320 / 1.6 = 200; an exact height of 200 instead gives width 320.
		if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY)
		{
			width = MeasureSpec.getSize(widthMeasureSpec)
			height = (width / CardRatio).roundToInt()
		}
		else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY)
		{
			height = MeasureSpec.getSize(heightMeasureSpec)
			width = (height * CardRatio).roundToInt()
		}
		else
		{
			// wrap_content in both directions leaves no size to derive the ratio from.
			throw (IllegalStateException("Height or width must have fixed size or match_parent"))
		}

		setMeasuredDimension(width, height)

		// Hidden children are null, and the nullable extension then does nothing.
		cardNumberView.measureInBounds(width, height, cardNumberBounds)
		validLabelView.measureInBounds(width, height, validLabelBounds)
		expireDateView.measureInBounds(width, height, expireDateBounds)
		currencyView.measureInBounds(width, height, currencyBounds)

		blockedBadge?.let { badgeView: BlockedBadgeView ->
			bounds.right = width
			bounds.bottom = height

			// Setting bounds here triggers CardShapeDrawable.onBoundsChange, which rebuilds the
			// overlay path for the new size.
			cardShape.bounds = bounds

			// AT_MOST lets the badge size itself, limited to the width up to the stripe's end and
			// to the stripe's height.
			badgeView.measure(
					MeasureSpec.makeMeasureSpec(stripeBounds.scaledXEnd(width), MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(stripeBounds.scaledYEnd(height) - stripeBounds.scaledYStart(height), MeasureSpec.AT_MOST)
			)
		}
	}

	override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int)
	{
		val height = bottom - top
		val width = right - left

		cardNumberView.layoutInBounds(width, height, cardNumberBounds)
		validLabelView.layoutInBounds(width, height, validLabelBounds)
		expireDateView.layoutInBounds(width, height, expireDateBounds)
		currencyView.layoutInBounds(width, height, currencyBounds)

		// Text size is a fraction of the card width in pixels. For example, a 320 px card gives
		// the card number 0.078 × 320 = 24.96 px.
		cardNumberView.setScaledTextSize(width, 7.8f / 100f)
		currencyView.setScaledTextSize(width, 5.7f / 100f)
		validLabelView.setScaledTextSize(width, 3.36f / 100f)
		expireDateView.setScaledTextSize(width, 4.6546545f / 100f)

		// badgeLeft simplifies to the stripe's end minus the badge width. For example, a stripe
		// end of 950 and a badge 120 wide give left = 830 and right = 950, aligning the badge to
		// the stripe's top-right corner.
		blockedBadge?.let { badgeView: BlockedBadgeView ->
			val badgeLeft = width - (width - stripeBounds.scaledXEnd(width)) - badgeView.measuredWidth
			val badgeTop = stripeBounds.scaledYStart(height)

			badgeView.layout(badgeLeft, badgeTop, stripeBounds.scaledXEnd(this.width), badgeTop + badgeView.measuredHeight)
		}
	}

	// Idempotent: only adds when not shown and only removes when shown, so repeated calls keep a
	// single badge.
	fun setBlocked(isBlocked: Boolean)
	{
		if (isBlocked)
		{
			if (!isBlockedShown)
			{
				addBlockedBadge()
			}
		}
		else
		{
			if (isBlockedShown)
			{
				removeView(blockedBadge)
				blockedBadge = null
			}
		}
	}

	fun setCardNumberVisible(isVisible: Boolean)
	{
		if (isVisible)
		{
			if (!isCardNumberShown)
				addCardNumberView()
		}
		else
		{
			if (isCardNumberShown)
			{
				removeView(cardNumberView)
				cardNumberView = null
			}
		}
	}

	fun setCurrencyVisible(isVisible: Boolean)
	{
		if (isVisible)
		{
			if (!isCurrencyShown) addCurrencyView()
		}
		else
		{
			if (isCurrencyShown)
			{
				removeView(currencyView)
				currencyView = null
			}
		}
	}

	// Shows or hides the valid label and the expire date as a pair.
	fun setExpireDateVisible(isVisible: Boolean)
	{
		if (isVisible)
		{
			if (!isExpireDateShown) addExpireDateViews()
		}
		else
		{
			if (isExpireDateShown)
			{
				removeView(validLabelView)
				validLabelView = null
				removeView(expireDateView)
				expireDateView = null
			}
		}
	}

	constructor(context: Context) : this(context, null, 0)
	{
	}

	constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
	{
	}

	constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
	{
		val attributes = context.obtainStyledAttributes(attrs, CardStyleables.EpaCardView)

		// fromXmlValue throws on an integer that matches no style.
		backgroundStyle = BackgroundStyle.fromXmlValue(attributes.getInt(CardStyleables.EpaCardView_backgroundStyle, BackgroundStyle.NO_STYLE.xmlValue))
		// Needed because the setter ignores a value equal to the NO_STYLE default, which would
		// otherwise leave no background.
		setBackgroundInternal(backgroundStyle)

		// Visibility is set before the text attributes, so a text attribute only takes effect when
		// its view was made visible.
		setCardNumberVisible(attributes.getBoolean(CardStyleables.EpaCardView_showCardNumber, false))
		ResourceUtils.getStringByResourceId(attributes, CardStyleables.EpaCardView_cardNumber)?.let {
			cardNumber = it
		}

		setExpireDateVisible(attributes.getBoolean(CardStyleables.EpaCardView_showExpireDate, false))
		expireDateView?.text = ResourceUtils.getStringByResourceId(attributes, CardStyleables.EpaCardView_expireDate)

		setCurrencyVisible(attributes.getBoolean(CardStyleables.EpaCardView_showCurrency, false))
		setBlocked(attributes.getBoolean(CardStyleables.EpaCardView_blocked, false))

		// An empty currencyText attribute leaves the current text unchanged instead of clearing
		// it.
		ResourceUtils.getStringByResourceId(attributes, CardStyleables.EpaCardView_currencyText)?.let { currencyName: String ->
			if (currencyName.isNotEmpty()) currencyText = currencyName
		}

		// The attribute array must be recycled after its last read.
		attributes.recycle()

		// Outline-only paint used solely by drawGuideRect.
		strokePaint = Paint().apply {
			color = Color.BLACK
			style = Paint.Style.STROKE
		}
	}

	private fun addBlockedBadge()
	{
		// Added last, so it sits above the text children in drawing order; the gravity aligns the
		// badge's own content to the top end.
		blockedBadge = BlockedBadgeView(context).apply {
			gravity = Gravity.TOP or Gravity.END
		}.also { addView(it) }
	}

	// Each style builds a fresh drawable. NO_STYLE is a 15 dp rounded magenta fill, and the two
	// card styles layer three drawables that differ only in the bottom layer.
	private fun setBackgroundInternal(style: BackgroundStyle)
	{
		val background: Drawable = when (style)
		{
			BackgroundStyle.NO_STYLE ->
			{
				GradientDrawable().apply {
					cornerRadius = ResourceUtils.dpToPx(15).toFloat()
					color = ColorStateList.valueOf(Color.MAGENTA)
				}
			}

			BackgroundStyle.NON_PERSONAL ->
			{
				LayerDrawable(
						arrayOf(LogoShapeDrawable(context), DotsDrawable(context), EpaLogoDrawable(context))
				)
			}
			BackgroundStyle.PERSONAL ->
			{
				LayerDrawable(
						arrayOf(GradientShapeDrawable(context), DotsDrawable(context), EpaLogoDrawable(context))
				)
			}
		}

		super.setBackgroundDrawable(background)
	}

	private fun addCardNumberView()
	{
		// The OCR-style font is shared with the expire date.
		cardNumberView = createTextView { FontProvider.instance.createTypeface(FontProvider.FontType.OCRABIT) }.apply {
			gravity = Gravity.CENTER
			setTextColor(Color.WHITE)
		}.also { addView(it) }
	}

	private fun addExpireDateViews()
	{
		validLabelView = createTextView { FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_REGULAR) }.apply {
			setTextColor(Color.WHITE)
			text = "Valid true"
			gravity = Gravity.CENTER
		}.also { addView(it) }

		expireDateView = createTextView { FontProvider.instance.createTypeface(FontProvider.FontType.OCRABIT) }.apply {
			setTextColor(Color.WHITE)
			gravity = Gravity.CENTER
		}.also { addView(it) }
	}

	private fun addCurrencyView()
	{
		// Uses the platform bold typeface directly rather than createTypeface, so it is also
		// applied in the layout editor.
		currencyView = AppCompatTextView(context).apply {
			setTextColor(Color.WHITE)
			gravity = Gravity.CENTER_VERTICAL
			typeface = Typeface.DEFAULT_BOLD
		}.also { addView(it) }
	}

	// The typeface is only created outside of the layout editor
	private fun createTextView(typefaceProvider: () -> Typeface) = AppCompatTextView(context).apply {
		if (!isInEditMode) setTypeface(typefaceProvider())
	}

	private fun drawGuideRect(canvas: Canvas, insets: InsetsScaler)
	{
		canvas.drawRect(
				insets.scaledXStart(width).toFloat(), insets.scaledYStart(height).toFloat(),
				insets.scaledXEnd(width).toFloat(), insets.scaledYEnd(height).toFloat(),
				strokePaint
		)
	}

	// Lays out within the given region; a null receiver is skipped.
	private fun View?.layoutInBounds(width: Int, height: Int, insets: InsetsScaler)
	{
		this?.layout(
				insets.scaledXStart(width), insets.scaledYStart(height),
				insets.scaledXEnd(width), insets.scaledYEnd(height)
		)
	}

	// Measures with EXACTLY specs so the child fills its whole region and its gravity decides
	// where the text sits.
	private fun TextView?.measureInBounds(width: Int, height: Int, insets: InsetsScaler)
	{
		this?.measure(
				MeasureSpec.makeMeasureSpec(insets.scaledXEnd(width) - insets.scaledXStart(width), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(insets.scaledYEnd(height) - insets.scaledYStart(height), MeasureSpec.EXACTLY)
		)
	}

	// COMPLEX_UNIT_PX makes the size ignore density and font scale, so text always scales with the
	// card.
	private fun TextView?.setScaledTextSize(width: Int, sizeFraction: Float)
	{
		this?.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizeFraction * width.toFloat())
	}

	enum class BackgroundStyle(val xmlValue: Int)
	{
		NO_STYLE(0),
		PERSONAL(1),
		NON_PERSONAL(2);

		companion object
		{
			// Linear search over the three values; any unknown integer throws instead of
			// defaulting.
			fun fromXmlValue(xmlValue: Int) = BackgroundStyle.values().find {
				it.xmlValue == xmlValue
			} ?: throw IllegalStateException("Unexpected xml value")
		}

	}

	companion object
	{
		// Width to height ratio of the card
		private const val CardRatio = 1.6

		// Fractions of the card size; the guide rects drawn with showStripes show these areas
		private val cardNumberBounds = InsetsScaler(0f, 0.522012578616352201257f, 1f, 0.691823899371069182389f)
		private val validLabelBounds = InsetsScaler(0f, 0.691823899371069182389f, 1f, 0.767295597484276729559f)
		private val expireDateBounds = InsetsScaler(0f, 0.754716981132075471698f, 1f, 0.842767295597484276730f)
		private val currencyBounds = InsetsScaler(0.078740157480314960630f, 0.855345911949685534591f, 0.35f, 0.981132075471698113208f)
		// The region the blocked badge is aligned within.
		private val stripeBounds = InsetsScaler(0f, 0.062893081761006289308f, 0.956692913385826771654f, 0.500000000000000000000f)
	}
}
