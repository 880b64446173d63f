/*
 * Shows one payment card's details above its transaction list and switches the action buttons
 * between an active layout and a blocked layout. showDetails fills the text fields, then picks
 * showActiveCard or showBlockedCard from the CardMapper status; for a blocked card, the card state
 * decides which of the reissue and unblock buttons stay live. onViewCreated looks up the views,
 * places the card below the toolbar and posts postFakeBalanceSetup, which adds a copy of the
 * balance text to the collapsing toolbar. As the app bar moves, updateCollapseProgress slides that
 * copy and fades the card, but only while balanceReady is set: after the copy is placed, cleared
 * in onPause and restored in onResume. All views are lateinit, so presenter callbacks that touch
 * them must arrive after onViewCreated.
 */
package com.zenleza.mockup.card.presenter

import android.animation.AnimatorSet
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.MarginLayoutParams
import android.view.animation.AccelerateInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.doOnPreDraw
import com.zenleza.mockup.R
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.getPosRelativeToParent
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.core.utils.isFullScreen
import com.zenleza.mockup.dashboard.transactions.TransactionListFragment
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder
import com.zenleza.mockup.di.view.EpaymentsShimmerLayout
import com.zenleza.mockup.format.CardNumberUtils
import com.zenleza.mockup.format.FontProvider
import com.zenleza.mockup.core.utils.DeviceUtils as LayoutMetrics
import com.zenleza.mockup.format.MoneyFormatter
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.CardStatus
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.widget.SmoothProgressBar
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.gson.reflect.TypeToken
import com.afollestad.materialdialogs.MaterialDialog
import ru.terrakok.cicerone.Router
import kotlin.math.min

class ProductCardFragment : TransactionListFragment(), DeliveryStatusPresenterView {
    private lateinit var appBar: AppBarLayout
    private lateinit var progressBar: SmoothProgressBar
    private lateinit var cardView: View
    private lateinit var balanceView: TextView
    private lateinit var paidStatusView: TextView
    private lateinit var cardNumberView: TextView
    private lateinit var cardHolderView: TextView
    private lateinit var validThruView: TextView
    private lateinit var loadButton: TextView
    private lateinit var unloadButton: TextView
    private lateinit var reportButton: TextView
    private lateinit var pinButton: TextView
    private lateinit var blockButton: TextView
    private lateinit var cardContainer: ViewGroup
    private lateinit var paidStatusInfo: View
    private lateinit var collapsingToolbar: CollapsingToolbarLayout
    private lateinit var cardToolbar: Toolbar
    private lateinit var logoView: ImageView
    private lateinit var blockCardIcon: ImageView
    /**
     * Last collapse fraction, from 0 (expanded) to 1 (collapsed), written by
     * updateCollapseProgress; isEnabled reads it.
     */
    private var collapseFraction = 0f
    /**
     * Maps (1 - fraction) to card alpha as input to the 5th power, so the card fades early: at
     * fraction 0.2 the alpha is about 0.33.
     */
    private val collapseInterpolator = AccelerateInterpolator(2.5f)
    /**
     * Toolbar height plus its top and bottom margins plus cardSpacing. It is subtracted from the
     * app bar height to get the scroll range over which the fraction goes from 0 to 1.
     */
    private var toolbarOffset = 0f
    /**
     * 8dp in pixels, set in onViewCreated. It is used as the gap below the balance copy and in
     * toolbarOffset.
     */
    private var cardSpacing = 0
    /**
     * Built in code and attached only by postFakeBalanceSetup; a non-null parent means that setup
     * has run.
     */
    private lateinit var fakeBalanceView: TextView
    private var animatorSet: AnimatorSet? = null
    lateinit var presenter: DeliveryStatusScreen
    lateinit var reissueAccessHandler: FragmentBinder
    lateinit var router: Router
    /**
     * Gates updateCollapseProgress: true only after the balance copy is in the toolbar and while
     * the fragment is not paused.
     */
    private var balanceReady = false

    /**
     * Only the swipe layout and recycler, which the base class owns, are bound here; every other
     * view is looked up in onViewCreated.
     */
    public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.dashboard_fragment_product_card, container, false)
        swipeRefreshLayout = root.findViewById(R.id.swipe_refresh_layout)
        recyclerView = root.findViewById(R.id.recycler)
        return root
    }

    override fun showDetails(card: ReducedCard) {
        // The flag is read again on each call; the matching menu is inflated under the same flag
        // in onViewCreated. Each call replaces the listener, so the menu always opens settings for
        // the latest card.
        val remoteConfig = DependencyLocator.resolve(RemoteConfig::class.java, null, null)
        if (remoteConfig.isRedesignCardSettings) {
            cardToolbar.setOnMenuItemClickListener { item ->
                val screen = DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.CARD_SETTINGS,
                        createScope {
                            val details = card.card
                            if (details != null) {
                                // The Card goes into the scope under the TypeToken string as key;
                                // if card.card is null, the settings screen is opened without that
                                // entry.
                                put(object : TypeToken<Card>() {}.toString(), details)
                            }
                        }.build().toBundle())
                router.navigateTo(screen)
                // Returning true reports the menu click as handled.
                true
            }
        }
        // Text fields are filled before the layout branch, so they match for both active and
        // blocked cards.
        bindCardDetails(card.card)
        // Only the BLOCKED status from CardMapper gets the blocked layout; every other status
        // falls through to the active one.
        if (CardMapper.instance.statusOf(card.card) === CardStatus.BLOCKED) {
            showBlockedCard(card)
        } else {
            showActiveCard(card.card)
        }
    }

    /**
     * Resets every property the blocked layout may have changed (colours, icons, texts, alpha,
     * clickability and listeners), because the same views are reused when the card's state changes
     * between calls.
     */
    private fun showActiveCard(card: Card) {
        blockButton.visibility = View.VISIBLE
        pinButton.visibility = View.VISIBLE

        appBar.background = ColorDrawable(ResourceUtils.getColor(R.color.primary))
        logoView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.mc_logo_copy))
        cardView.background = ResourceUtils.getDrawable(R.drawable.card_border)

        loadButton.setOnClickListener {
            presenter.showEighthStep()
        }
        unloadButton.setOnClickListener {
            presenter.showSeventhStep()
        }
        loadButton.alpha = 1.0f
        unloadButton.alpha = 1.0f

        pinButton.alpha = 1.0f
        blockButton.alpha = 1.0f
        pinButton.isClickable = true
        blockButton.isClickable = true


        pinButton.text = ResourceUtils.getString(R.string.card_pin)
        blockButton.text = ResourceUtils.getString(R.string.card_block)
        pinButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.pin_code_white), null, null)
        blockButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.ic_lock), null, null)
        pinButton.setOnClickListener {
            presenter.showSixthStep()
        }
        blockButton.setOnClickListener {
            // uiContext.dialog is read when the button is clicked and must be non-null then;
            // showFifthStep runs only from the positive button.
            val dialog = MaterialDialog(uiContext.dialog!!)
            dialog.title(R.string.content_dialog_title_card_block_confirmation)
            dialog.message(R.string.content_dialog_block_card_gps_desc)
            dialog.positiveButton(R.string.btn_dialog_block_card_proceed) { presenter.showFifthStep() }
            dialog.negativeButton(R.string.btn_dialog_common_cancel)
            dialog.show()
        }
        blockCardIcon.visibility = View.GONE
    }

    /**
     * Load and unload lose their listeners and are dimmed to 0.4. The pin and block buttons are
     * relabelled as reissue and unblock before the card state decides which of them work.
     */
    private fun showBlockedCard(reducedCard: ReducedCard) {
        appBar.background = ColorDrawable(ResourceUtils.getColor(R.color.primary_gray_dark))
        cardView.background = ResourceUtils.getDrawable(R.drawable.card_blocked_border)
        logoView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.mc_logo_copy))
        loadButton.setOnClickListener(null)
        unloadButton.setOnClickListener(null)
        loadButton.alpha = 0.4f
        unloadButton.alpha = 0.4f

        blockButton.visibility = View.VISIBLE
        pinButton.visibility = View.VISIBLE
        // Only hidden here; showConfirm makes it visible again if the presenter calls it later.
        reportButton.visibility = View.GONE

        blockCardIcon.visibility = View.VISIBLE

        pinButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.ic_replay_white), null, null)
        blockButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.dashboard_ic_lock_open), null, null)

        pinButton.text = ResourceUtils.getString(R.string.card_reissue)
        blockButton.text = ResourceUtils.getString(R.string.card_unblock)
        // FULL_BLOCK disables both buttons and BLOCKED leaves only reissue. TEMPORARY_BLOCKED
        // enables both unless an order exists, and EXPIRED disables unblock and allows reissue
        // only without an order. Any other state keeps the listeners and alpha set by a previous
        // binding.
        when (reducedCard.card.state) {

            Card.CardState.FULL_BLOCK -> {
                // setOnClickListener marks a view clickable again, even with null, so the
                // isClickable = false lines must come after it.
                pinButton.setOnClickListener(null)
                blockButton.setOnClickListener(null)
                pinButton.alpha = 0.4f
                blockButton.alpha = 0.4f
                pinButton.isClickable = false
                blockButton.isClickable = false
            }
            Card.CardState.BLOCKED -> {
                pinButton.setOnClickListener {
                    presenter.showFourthStep()
                }
                blockButton.setOnClickListener(null)
                pinButton.alpha = 1.0f
                blockButton.alpha = 0.4f
                pinButton.isClickable = true
                blockButton.isClickable = false
            }
            Card.CardState.TEMPORARY_BLOCKED -> {
                pinButton.setOnClickListener {
                    presenter.showFourthStep()
                }
                blockButton.setOnClickListener {
                    presenter.showFirstStep()
                }
                pinButton.alpha = 1.0f
                blockButton.alpha = 1.0f
                pinButton.isClickable = true
                blockButton.isClickable = true

                // This overrides the reissue listener set just above: with a pending order,
                // reissue is dimmed and inert.
                if (reducedCard.hasOrder) {
                    pinButton.alpha = 0.4f
                    pinButton.setOnClickListener(null)
                    pinButton.isClickable = false
                } else {
                    pinButton.alpha = 1.0f
                    pinButton.isClickable = true
                    pinButton.setOnClickListener {
                        presenter.showFourthStep()
                    }
                }
            }
            Card.CardState.EXPIRED -> {
                blockButton.setOnClickListener(null)
                blockButton.alpha = 0.4f
                blockButton.isClickable = false
                if (reducedCard.hasOrder) {
                    pinButton.alpha = 0.4f
                    pinButton.setOnClickListener(null)
                    pinButton.isClickable = false
                } else {
                    pinButton.alpha = 1.0f
                    pinButton.setOnClickListener {
                        presenter.showFourthStep()
                    }
                    pinButton.isClickable = true
                }
            }
            else -> {
            }
        }
    }

    private fun bindCardDetails(card: Card) {
        // A null display string is masked as an empty string. A null expiry date sets the text to
        // null, which shows nothing.
        cardNumberView.text = CardNumberUtils.maskWithAsterisks(card.displayString ?: "")
        cardHolderView.text = card.embossingName
        validThruView.text = card.expireDate?.let { DateFormatter.instance.formatCardExpiry(it) }
        // The same formatted balance goes to the real view and its toolbar copy, so the two never
        // differ when the copy takes over.
        val balanceText = MoneyFormatter.formatCurrency(card.balance, card.cardCurrency)
        balanceView.text = balanceText
        fakeBalanceView.text = balanceText

        // The currency code is uppercased with the default locale and inserted into the toolbar
        // title format string.
        val title = String.format(ResourceUtils.getString(R.string.toolbar_title_card), card.cardCurrency.toString().toUpperCase())
        setTitleText(title)
    }

    override fun showItem(result: ScreenAction) {
        // Hands the action to reissueAccessHandler together with the fragment taken from
        // uiContext.
        reissueAccessHandler.bindFragment(uiContext.fragment, result)
    }

    /**
     * hideItems, showNote and onNext share two views: the info icon and the status text. Only
     * showNote shows both; onNext shows the text with the fixed free-service string and hides the
     * icon.
     */
    override fun hideItems() {
        paidStatusInfo.visibility = View.GONE
        paidStatusView.visibility = View.GONE
    }

    override fun showNote(note: String?) {
        paidStatusInfo.visibility = View.VISIBLE
        paidStatusView.visibility = View.VISIBLE
        paidStatusView.text = note
    }

    /**
     * true starts the progress bar and false stops it.
     */
    override fun hideTransactionProgress(visible: Boolean) {
        if (visible) {
            progressBar.start()
        } else {
            progressBar.stop()
        }
    }

    override fun onMore() {
        reportButton.visibility = View.GONE
    }

    /**
     * Turns the report button into a limits button with its own icon and text; onMore hides it
     * again.
     */
    override fun showConfirm() {
        reportButton.visibility = View.VISIBLE
        reportButton.setCompoundDrawablesWithIntrinsicBounds(null, ResourceUtils.getDrawable(R.drawable.ic_assessment_chart_white), null, null)
        reportButton.text = ResourceUtils.getString(R.string.content_card_limits)
        reportButton.setOnClickListener { presenter.showSecondStep() }
    }

    override fun onNext() {
        paidStatusInfo.visibility = View.GONE
        paidStatusView.visibility = View.VISIBLE
        paidStatusView.text = ResourceUtils.getString(R.string.card_service_free)
    }

    override fun clearTransactions() {
        // Completes the progress bar rather than stopping it.
        progressBar.complete()
    }

    override fun setRefreshEnabled(enabled: Boolean) {
        // The refresh layout is nullable, so this does nothing when it is absent.
        // updateCollapseProgress also overwrites this flag on each offset change.
        swipeRefreshLayout?.isEnabled = enabled
    }

    // The card screen has no filter bar over its transactions, so there is nothing to hide.
    override fun hideFilters() = Unit

    override fun isHomeAsUpEnabled() = true

    override fun useActionBar(): Boolean {
        return false
    }

    override fun isToolbarInActivity(): Boolean {
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        appBar = view.findViewById(R.id.appbar)
        progressBar = view.findViewById(R.id.progress)
        cardView = view.findViewById(R.id.cardContainer)
        balanceView = view.findViewById(R.id.balance)
        paidStatusView = view.findViewById(R.id.paidStatus)
        cardNumberView = view.findViewById(R.id.cardNumber)
        cardHolderView = view.findViewById(R.id.cardholderName)
        validThruView = view.findViewById(R.id.validThru)
        loadButton = view.findViewById(R.id.load)
        unloadButton = view.findViewById(R.id.unload)
        reportButton = view.findViewById(R.id.report)
        pinButton = view.findViewById(R.id.pin)
        blockButton = view.findViewById(R.id.block)
        cardContainer = view.findViewById(R.id.cardSuperContainer)
        paidStatusInfo = view.findViewById(R.id.paidStatusInfo)
        collapsingToolbar = view.findViewById(R.id.collapsing_toolbar)
        cardToolbar = view.findViewById(R.id.toolbar)
        cardToolbar.setTitle(R.string.products_epayments_cards)

        // The menu exists only under the redesign flag; showDetails sets its click listener under
        // the same flag.
        val remoteConfig = DependencyLocator.resolve(RemoteConfig::class.java, null, null)
        if (remoteConfig.isRedesignCardSettings) {
            cardToolbar.inflateToolbarMenu(R.menu.payments_menu_info)
        }

        logoView = view.findViewById(R.id.masterCardLogo)
        blockCardIcon = view.findViewById(R.id.blocked_card_icon)
        // The status bar height is used as the spinner's start offset, with three times that as
        // its end; for example, 24 px gives a range from 24 to 72 px.
        val toolbarHeight = LayoutMetrics.getStatusBarHeight(appBar.context)
        swipeRefreshLayout?.setProgressViewOffset(false, toolbarHeight, toolbarHeight * 3)
        // Every app bar offset change drives the slide and fade in updateCollapseProgress.
        appBar.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) = updateCollapseProgress(verticalOffset)
        })
        // A 0..1000 scale for the progress bar.
        progressBar.max = 1000
        progressBar.progressDrawable = ResourceUtils.getDrawable(R.drawable.widget_header_progress)

        // Assigns the base class's message view to the shimmer layout from this screen.
        messageView = view.findViewById<View>(R.id.shimmer_layout) as EpaymentsShimmerLayout
        // Created detached; it is added to the toolbar only after layout, in postFakeBalanceSetup.
        fakeBalanceView = TextView(balanceView.context)
        paidStatusInfo.setOnClickListener { presenter.showThirdStep() }
        // The card starts 60dp down. In full screen, the status bar height is added to both the
        // toolbar and the card, for example 120 px at density 2 plus 24 px gives 144 px.
        var cardMargin = DeviceUtils.dpToPx(cardContainer.context, 60)
        val activity = uiContext.dialog
        Preconditions.checkNotNull(activity)
        // Throws if uiContext.dialog is null at this point.
        if (activity!!.isFullScreen()) {
            (cardToolbar.layoutParams as? MarginLayoutParams)?.topMargin = toolbarHeight
            // Reassigning the same params after changing their margin in place makes the view
            // request a new layout.
            cardToolbar.layoutParams = cardToolbar.layoutParams
            cardMargin += toolbarHeight
        }
        (cardContainer.layoutParams as? MarginLayoutParams)?.topMargin = cardMargin
        cardContainer.layoutParams = cardContainer.layoutParams
        cardSpacing = DeviceUtils.dpToPx(cardToolbar.context, 8)
        // Runs after this pass, once positions are measured.
        postFakeBalanceSetup()

        setWindowFlag(false)
        toolbar?.setNavigationIcon(R.drawable.ic_back_white)
        // Back navigation is forwarded to the host; nothing happens if uiContext.dialog is null.
        toolbar?.setNavigationOnClickListener { v ->
            uiContext.dialog?.onBackPressed()
        }
    }

    // Moves the balance copy into the collapsed toolbar and fades the card out as the app bar scrolls.
    private fun updateCollapseProgress(verticalOffset: Int) {
        // Positions depend on the attached balance copy, so offsets are ignored before setup and
        // while paused.
        if (!balanceReady)
            return

        // Pull-to-refresh is allowed only when the app bar is fully expanded (offset 0).
        swipeRefreshLayout?.isEnabled = verticalOffset == 0
        // Recomputed on each call, because the toolbar's bottom margin is set later, in
        // doOnPreDraw.
        updateToolbarHeight()
        val abs = Math.abs(verticalOffset.toFloat())
        val scrollThresh = 1.0f
        // The fraction is |offset| divided by the scroll range, capped at 1. For example, with an
        // app bar height of 600 and toolbarOffset 200, an offset of -100 gives 0.25, and -500
        // gives 1.
        val fraction = min(abs / (appBar.height - toolbarOffset), scrollThresh)

        val balanceView = fakeBalanceView
        // The distance from the toolbar's bottom (including its top margin) down to the copy's
        // top, which is how far the copy must rise.
        val margin = balanceView.top - cardToolbar.height - ((cardToolbar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0)
        // Adding abs cancels the app bar scroll, and margin * fraction lifts the copy. For
        // example, top 300, toolbar 112 and margin 24 give a margin of 164; at abs 250 and
        // fraction 0.5 this gives 250 - 82 = 168.
        balanceView.translationY = abs - margin * fraction

        // The shift that centres the copy at full collapse. For example, (1080 - 300) / 2 - 40 =
        // 350 px, applied in proportion to the fraction.
        val padding = (collapsingToolbar.width - balanceView.width) / 2 - balanceView.left
        balanceView.translationX = padding * fraction

        // Counters the scroll so the card stays in place on screen while it fades.
        cardContainer.translationY = abs
        cardContainer.alpha = collapseInterpolator.getInterpolation(1 - fraction)
        // Stored for isEnabled, which returns true while at most half collapsed.
        collapseFraction = fraction
    }

    override fun isEnabled(): Boolean {
        return collapseFraction <= 0.5f
    }

    private fun updateToolbarHeight() {
        // For example, a toolbar of 112 with top margin 24 and bottom margin 76 (a copy height of
        // 60 plus 16 spacing), plus 16 spacing, gives 228.
        toolbarOffset = cardToolbar.height.toFloat() +
                ((cardToolbar.layoutParams as? MarginLayoutParams)?.topMargin ?: 0) +
                ((cardToolbar.layoutParams as? MarginLayoutParams)?.bottomMargin ?: 0) +
                cardSpacing
    }

    // Places a copy of the balance over the collapsing toolbar once the layout is measured.
    private fun postFakeBalanceSetup() {
        // Posting waits for layout, so getPosRelativeToParent sees measured positions. The parent
        // check stops a second addView, which would throw for a view that already has a parent.
        paidStatusInfo.post {
            if (this::fakeBalanceView.isInitialized && fakeBalanceView.parent == null) {
                val balanceLp = balanceView.getPosRelativeToParent(collapsingToolbar)
                val cardLp = cardNumberView.getPosRelativeToParent(collapsingToolbar)
                val params = CollapsingToolbarLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                // The copy starts at the card number's x and the balance's y in the toolbar, so at
                // first it sits over the hidden original.
                params.leftMargin = cardLp.x
                params.topMargin = balanceLp.y
                fakeBalanceView.setTextColor(balanceView.currentTextColor)
                // textSize is in pixels, so the copy is given the same unit.
                fakeBalanceView.setTextSize(TypedValue.COMPLEX_UNIT_PX, balanceView.textSize)
                fakeBalanceView.layoutParams = params
                fakeBalanceView.typeface = FontProvider.instance.createTypeface(FontProvider.FontType.SANS_SERIF_LIGHT)
                collapsingToolbar.addView(fakeBalanceView)
                // Once the copy is measured, the toolbar's bottom margin reserves its height plus
                // spacing; this margin feeds toolbarOffset.
                fakeBalanceView.doOnPreDraw { fbv ->
                    (cardToolbar.layoutParams as? MarginLayoutParams)?.bottomMargin = fbv.height + cardSpacing
                    cardToolbar.layoutParams = cardToolbar.layoutParams
                }
                // INVISIBLE rather than GONE keeps the original's space, so the card layout does
                // not shift.
                balanceView.visibility = View.INVISIBLE
                balanceReady = true
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Collapse updates resume once the balance copy has been placed in the toolbar.
        if (this::fakeBalanceView.isInitialized && fakeBalanceView.parent != null) {
            balanceReady = true
        }
    }

    override fun onPause() {
        // Stops collapse updates while paused and cancels any running animation before the base
        // class pauses.
        balanceReady = false
        if (animatorSet?.isRunning == true) {
            animatorSet?.cancel()
        }
        super.onPause()
    }
}
