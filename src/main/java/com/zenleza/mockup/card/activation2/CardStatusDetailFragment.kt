/*
 * Shows the order and delivery progress of a payment card, with its delivery address, delivery
 * method, optional tracking link and an activate button. The screen is driven from outside through
 * ConfirmationView callbacks: onFailed fills the views and animates them in, onConfirmed fills
 * them and shows them at once, and error shows a retryable error state. On the first
 * onRestoreState everything but the header is hidden and the header is shifted up by 150dp, which
 * is where the header slide in startHeaderAnimation begins. Both animators are kept in fields so
 * onPause can stop them.
 */
package com.zenleza.mockup.card.activation2

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.widget.mastercard.NpPlainMasterCardView
import com.zenleza.mockup.cardorder.R
import com.zenleza.mockup.cardsync.DeliveryTypeText
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.utils.TextValidator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.dpToPx
import com.zenleza.mockup.core.utils.resolveColor
import com.zenleza.mockup.core.utils.resolveString
import com.zenleza.mockup.core.utils.spToPx
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.CardStatus
import com.zenleza.mockup.widget.BigButton

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Locale

internal class CardStatusDetailFragment : BaseScreen(), ConfirmationView {

    /**
     * Receives the retry, activate and tracking-link actions; it must be set before any of those
     * can fire, since it is lateinit.
     */
    lateinit var presenter: CodeEntryView

    /**
     * Makes only the first onRestoreState hide the content, so later restores do not hide views
     * that are already filled.
     */
    private var firstShow = true

    private var showAnimator: ValueAnimator? = null
    private var headerAnimator: ValueAnimator? = null

    /**
     * Formats with the fixed pattern of two-digit day, two-digit month and four-digit year
     * separated by dots, whatever the device locale is.
     */
    @SuppressLint("SimpleDateFormat")
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy")

    override fun error(error: String) {
        stateView?.apply {
            showError(error)
            // The retry listener asks the presenter to show loading again; the error stays until
            // the presenter calls back.
            setOnRetryListener { presenter.showLoading() }
        }
    }

    private lateinit var toolbarView: Toolbar
    private lateinit var contentView: ViewGroup
    private lateinit var headerView: View
    private lateinit var masterCardView: NpPlainMasterCardView
    private lateinit var paymentIconView: ImageView
    private lateinit var paymentDateView: TextView
    private lateinit var processingIconView: ImageView
    private lateinit var processingDateView: TextView
    private lateinit var deliveryIconView: ImageView
    private lateinit var addressLine1: TextView
    private lateinit var addressLine2: TextView
    private lateinit var deliveryInfoLine1: TextView
    private lateinit var deliveryInfoLine2: TextView
    private lateinit var descriptionView: TextView
    private lateinit var trackingCodeView: TextView
    private lateinit var activateButton: BigButton

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        toolbarView = view.findViewById(R.id.toolbar)
        contentView = view.findViewById(R.id.content)
        headerView = view.findViewById(R.id.header)

        masterCardView = view.findViewById(R.id.mastercard)

        paymentIconView = view.findViewById(R.id.payment)
        paymentDateView = view.findViewById(R.id.payment_date)

        processingIconView = view.findViewById(R.id.processing)
        processingDateView = view.findViewById(R.id.processing_date)

        deliveryIconView = view.findViewById(R.id.delivery)
        val deliveryDateView: TextView = view.findViewById(R.id.delivery_date)

        addressLine1 = view.findViewById(R.id.address_line1)
        addressLine2 = view.findViewById(R.id.address_line2)

        deliveryInfoLine1 = view.findViewById(R.id.delivery_line1)
        deliveryInfoLine2 = view.findViewById(R.id.delivery_line2)

        descriptionView = view.findViewById(R.id.description)
        activateButton = view.findViewById(R.id.activate)
        // The click calls presenter.hideLoading; the button's visibility is set by the processing
        // and delivered states.
        activateButton.setOnClickListener {
            presenter.hideLoading()
        }

        trackingCodeView = view.findViewById(R.id.trackingCode)

    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        setWindowFlag(false)
        // Pads the toolbar by the top window inset so its content is not drawn under the status
        // bar.
        toolbarView.applyTopInsetAsPadding()
        toolbarView.setNavigationIcon(R.drawable.ic_back_white)
        toolbarView.setNavigationOnClickListener {
            // Does nothing if uiContext has no dialog.
            uiContext.dialog?.onBackPressed()
        }

        if (firstShow) {
            firstShow = false
            hideContentExceptHeader()
        }
    }

    override fun useActionBar() = false
    override fun isToolbarInActivity(): Boolean = true

    override fun onPause() {
        // Update listeners are removed before cancel, so no update callback touches the views once
        // the screen is paused.
        showAnimator?.apply {
            removeAllUpdateListeners()
            cancel()
        }

        headerAnimator?.apply {
            removeAllUpdateListeners()
            cancel()
        }

        super.onPause()
    }

    /**
     * Animated reveal: the header slides down while the other children are made visible at alpha
     * 0, filled with data and then faded in together with the activate button.
     */
    override fun onFailed(card: Card, address: AddressInfo) {

        startHeaderAnimation()

        // Holds the children the fade animator will drive; the update listener captures this list.
        val processedChildren = ArrayList<View>()
        for (i in 0 until contentView.childCount) {
            val child = contentView.getChildAt(i)
            if (child.id != R.id.header) {
                child.visibility = View.VISIBLE
                child.alpha = 0f
                processedChildren.add(child)
            }
        }

        showAddress(address)
        showCard(card)
        showDeliveryInfo(card, address)

        // Set to 0 here because the button may be made visible by showCard below and must fade in
        // with the rest.
        activateButton.alpha = 0f

        // Starts 300 ms after this call so the fade follows the header slide, which also takes 300
        // ms; values run from 0 to 1 with deceleration.
        showAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            startDelay = 300L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                // Guards the update so that if the lateinit button were never set, the fade would
                // skip the frame rather than throw.
                if (::activateButton.isInitialized) {
                    val value = it.animatedValue as Float
                    processedChildren.forEach { it.alpha = value }
                    activateButton.alpha = value
                }
            }
        }

        showAnimator?.start()

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_fragment_cardstatusdetail, container, false)
    }

    override fun showStatus(currency: CurrencyCode) {
        // Fills the title template with the currency code upper-cased in the default locale.
        toolbarView.title = String.format(resolveString(R.string.toolbar_title_card), currency.toString().uppercase(Locale.getDefault()))
    }

    /**
     * Builds two lines: the first is postal code, then country, county and city; the second is the
     * street lines. For postal code "12345", a known country, county "C" and city "T" the first
     * line is "12345", a line break, then the country, ", C, T".
     */
    fun showAddress(address: AddressInfo) {
        val builder = StringBuilder()
        val country = Country2.findByAlpha2Code(address.countryIsoCode)
        address.postalCode?.apply {
            if (isNotEmpty()) {
                builder.append(this)
                builder.append("\n")
            }
        }
        country?.apply {
            builder.append(this.toString())
        }
        // The comma before the county depends only on the country, so with no country and county
        // "C" the line starts with "C".
        address.county?.apply {
            if (isNotEmpty()) {
                if (country != null)
                    builder.append(", ")
                builder.append(this)
            }
        }

        address.city?.apply {
            if (isNotEmpty()) {
                // The comma before the city is added when a country or a county was written.
                if (country != null || !address.county.isNullOrEmpty())
                    builder.append(", ")
                builder.append(this)
            }
        }

        addressLine1.text = builder.toString()

        builder.clear()

        // Street lines after the first are added only when non-empty, each preceded by ", ".
        builder.append(address.addressLine1)

        address.addressLine2?.apply {
            if (isNotEmpty()) {
                builder.append(", ")
                builder.append(this)
            }
        }

        address.addressLine3?.apply {
            if (isNotEmpty()) {
                builder.append(", ")
                builder.append(this)
            }
        }

        addressLine2.text = builder.toString()
    }

    fun showCard(card: Card) {
        // The holder name is set only when the card has an embossing name.
        card.embossingName?.apply {
            masterCardView.setCardHolderName(this)
            masterCardView.showPlaceholderText()
        }
        // Only AWAITING and ACTIVATE change the status views; any other status leaves them as they
        // are.
        val status = CardMapper.instance.statusOf(card)
        if (status == CardStatus.AWAITING) {
            showProcessingState(card)
        }

        if (status == CardStatus.ACTIVATE) {
            showDeliveredState(card)
        }

        // The tracking link appears only when both the code and its URL pass the non-empty check;
        // otherwise the tracking view keeps its visibility.
        if (!TextValidator.instance.isEmpty(card.trackingCode) && !TextValidator.instance.isEmpty(card.trackingCodeUrl)) {
            showTrackingCode(card.trackingCode!!, card.trackingCodeUrl!!)
        }
    }

    /**
     * Makes the tracking code inside the formatted message clickable. If the message is "Code:
     * AB12" and the code is "AB12", the span covers positions 6 to 10.
     */
    private fun showTrackingCode(trackingCode: String, trackingCodeUrl: String) {
        trackingCodeView.visibility = View.VISIBLE
        // LinkMovementMethod is needed for the ClickableSpan to receive taps.
        trackingCodeView.movementMethod = LinkMovementMethod.getInstance()
        val text = String.format(resolveString(R.string.card_order_tracking_code), trackingCode)
        val s = SpannableString(text)
        // The span covers the first place the code appears in the formatted text; Math.min keeps
        // the end within the text.
        val start = s.indexOf(trackingCode)
        val end = Math.min(s.length, start + trackingCode.length)

        s.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                presenter.showCode(trackingCodeUrl)
            }

            // Draws the code in the accent color at 14sp with no underline, in place of the
            // default link style.
            override fun updateDrawState(ds: TextPaint) {
                ds.color = resolveColor(R.color.primary_accent)
                ds.isUnderlineText = false
                ds.textSize = spToPx(14).toFloat()
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        trackingCodeView.text = s
    }

    /**
     * Processing state: payment done, processing pending, delivery not started. The processing
     * date is not written here, and the activate button is hidden.
     */
    private fun showProcessingState(card: Card) {
        activateButton.visibility = View.GONE

        paymentIconView.setImageResource(R.drawable.success)

        val paidDate = card.paymentDate
        paidDate?.apply {
            paymentDateView.text = dateFormat.format(this)
        }

        processingIconView.setImageResource(R.drawable.ic_access_time)
        deliveryIconView.setImageResource(R.drawable.delivery_gray)

        descriptionView.setText(R.string.card_status_processing_desc)
    }

    private fun showDeliveredState(card: Card) {
        paymentIconView.setImageResource(R.drawable.success)
        processingIconView.setImageResource(R.drawable.success)
        deliveryIconView.setImageResource(R.drawable.delivery_blue)

        // Both dates are written only when present. The processing date comes from the card's
        // creationDate.
        val paidDate = card.paymentDate
        paidDate?.apply {
            paymentDateView.text = dateFormat.format(this)
        }

        val processingDate = card.creationDate
        processingDate?.apply {
            processingDateView.text = dateFormat.format(this)
        }

        descriptionView.setText(R.string.card_status_delivery_desc)

        activateButton.visibility = View.VISIBLE
    }

    /**
     * Initial hidden state. The header offset of -150dp matches the start value of
     * startHeaderAnimation, so the slide begins where the header was left.
     */
    private fun hideContentExceptHeader() {
        activateButton.visibility = View.GONE
        headerView.translationY = -dpToPx(150).toFloat()
        for (i in 0 until contentView.childCount) {
            val child = contentView.getChildAt(i)
            if (child.id != R.id.header) {
                child.visibility = View.GONE
            }
        }
    }

    /**
     * Reveals all non-header content at once and puts the header back in place, with no fade or
     * header slide.
     */
    override fun onConfirmed(card: Card, address: AddressInfo) {
        // The header is put back directly, since no header animation runs on this path.
        headerView.translationY = 0f
        val processedChildren = ArrayList<View>()
        for (i in 0 until contentView.childCount) {
            val child = contentView.getChildAt(i)
            if (child.id != R.id.header) {
                child.visibility = View.VISIBLE
                processedChildren.add(child)
            }
        }

        showAddress(address)
        showCard(card)
        showDeliveryInfo(card, address)
    }

    private fun showDeliveryInfo(card: Card, address: AddressInfo) {
        // The label depends only on the delivery method, and the title on both the method and the
        // country found from the ISO code.
        val country = Country2.findByAlpha2Code(address.countryIsoCode)
        deliveryInfoLine1.text = DeliveryTypeText.getDeliveryTypeLabel(card.deliveryMethod)
        // A country ISO code that maps to no Country2 gets the title for other countries.
        deliveryInfoLine2.text = DeliveryTypeText.getDeliveryTypeTitle(card.deliveryMethod, country)
    }

    /**
     * Slides the header from 150dp above its place to 0 over 300 ms with deceleration. The
     * animator is stored so onPause can cancel it.
     */
    private fun startHeaderAnimation() {

        headerAnimator = ValueAnimator.ofFloat(-dpToPx(150).toFloat(), 0f).apply {
            duration = 300L
            interpolator = DecelerateInterpolator()
            addUpdateListener {
                headerView.translationY = (it.animatedValue as Float)
            }
        }

        headerAnimator?.start()
    }
}
