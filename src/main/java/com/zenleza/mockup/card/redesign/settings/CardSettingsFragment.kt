/*
 * Shows the settings screen for one payment card: the card face, a list of setting actions, an
 * optional reissue button and a floating status banner at the bottom. A lazily created view model
 * is started from onViewCreated through render. It pushes CardSettingsViewState updates into
 * onStateChanged, which hands each one to a private method, and user taps go back to it as
 * CardSettingsEvent values through handleAction. The banner view, its hide offset, the last scroll
 * direction and the animating flag are shared by showFloatingBanner, updateBannerOnScroll,
 * animateBannerIn and BannerHideRunnable. The lateinit views are assigned in onViewCreated before
 * render is called, so state handlers find them set.
 */
package com.zenleza.mockup.card.redesign.settings

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.card.widget.epacard.EpaCardView
import com.zenleza.mockup.card.widget.epacard.EpaCardView.BackgroundStyle
import com.zenleza.mockup.resources4.ArrayResources as ArrayIds
import com.zenleza.mockup.resources6.ColorRes
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.LayoutIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.resources6.ViewIds
import com.zenleza.mockup.card.access2.DefaultAccessResolver
import com.zenleza.mockup.card.access2.PinRemoteAccessResolver
import com.zenleza.mockup.card.access.result.AccessDeniedHandler
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.entity.tariffs.LookupSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.widget.ContainedButton

class CardSettingsFragment : RoutedFragment(), MvpContract.StateChangeListener<CardSettingsViewState> {

    override fun getLayoutId(): Int = LayoutIds.card_settings_fragment

    /**
     * Turns a tapped list item into a view-model event. EmptyState first asks the user to confirm
     * through a dialog instead of sending an event directly, and any item type not listed is
     * ignored.
     */
    private val adapter: SettingsAdapter = SettingsAdapter {
        when (it) {
            CardSettingsState.EmptyState -> showBlockConfirmDialog()
            CardSettingsState.LoadingState -> viewModel.handleAction(CardSettingsEvent.Confirm)
            CardSettingsState.ErrorState -> viewModel.handleAction(CardSettingsEvent.Help)
            CardSettingsState.ReadyState -> viewModel.handleAction(CardSettingsEvent.Dismiss)
            CardSettingsState.InitialState -> viewModel.handleAction(CardSettingsEvent.Submit)
            else -> Unit
        }
    }

    /**
     * Assigned in onViewCreated; reading these before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cardView: EpaCardView
    private lateinit var actionButton: ContainedButton
    private lateinit var recyclerView: RecyclerView
    private lateinit var nestedScroll: NestedScrollView
    private lateinit var titleView: TextView
    /**
     * Null while no banner is shown; set by showFloatingBanner and cleared by BannerHideRunnable
     * once the banner has been removed from the layout.
     */
    private var floatingBanner: View? = null
    /**
     * Distance that moves the banner fully below the screen edge: banner height plus its bottom
     * margin. For example, a 150 px banner with a 60 px margin gives 210. It stays 0 until the
     * banner is first measured, and updateBannerOnScroll does nothing while it is 0.
     */
    private var bannerOffset: Int = 0
    /**
     * Direction of the last handled scroll event, compared with the current one so a reversal can
     * interrupt a running animation.
     */
    private var scrollDirection: Direction? = null
    /**
     * True while a banner translation animation runs; each animation's end action resets it.
     */
    private var animating: Boolean = false

    /**
     * ViewModelProvider returns the instance already held in this fragment's viewModelStore, so
     * the factory builds a new view model only when the store has none. The scope and activity
     * router are read when that first build happens.
     */
    private val viewModel: CardSettingsViewModel by lazy {
        val factory: ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return CardSettingsViewModel(
                    scope = getScopeNotNull(),
                    itemsBuilder = CardSettingsItemsBuilder(
                        resolve(LookupSync::class.java),
                        resolve(ProfileSource::class.java)),
                    bannerBuilder = CardStatusProvider(resolve(ProfileSource::class.java)),
                    interactor = CardSettingsRepository2(
                        resolve(StatusSource::class.java)),
                    userRepository = resolve(ProfileSource::class.java),
                    unblockCardAccess = DefaultAccessResolver(
                        resolve(ProfileSource::class.java),
                        resolve(SizeProvider::class.java)),
                    managePinAccess = PinRemoteAccessResolver(
                        resolve(ProfileSource::class.java),
                        resolve(SizeProvider::class.java)),
                    reissueAccess = resolve(ListLoader::class.java),
                    screenFactory = resolve(ScreenFactory::class.java),
                    fullScreenRouter = getActivityRouter(),
                    dataRepository = resolve(ServiceLocator::class.java)
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory)
            .get(CardSettingsViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        immersive = true
        titleView = view.findViewById(ViewIds.title)
        val toolbar = view.findViewById<Toolbar>(ViewIds.toolbar)
        toolbar.applyTopInsetAsPadding()
        // mutate() gives this icon its own drawable state, so the tint does not change other
        // places that load the same drawable.
        toolbar.navigationIcon = AppCompatResources.getDrawable(requireContext(), DrawableIds.ic_back_black)?.apply {
            mutate()
            setTint(ResourceUtils.getColor(ColorRes.card_blue_grey_400))
        }
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        cardView = view.findViewById(ViewIds.card)
        actionButton = view.findViewById(ViewIds.action_button)
        recyclerView = view.findViewById(ViewIds.recycler)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.adapter = adapter
        nestedScroll = view.findViewById(ViewIds.nested_scroll)
        // Only the new and previous vertical positions are used; they decide whether the banner
        // slides out or back in.
        nestedScroll.setOnScrollChangeListener { _: NestedScrollView?, _: Int, scrollY: Int, _: Int, oldScrollY: Int ->
            updateBannerOnScroll(scrollY, oldScrollY)
        }
        // Called after every view is bound, because state updates can reach onStateChanged as soon
        // as rendering starts.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * The fromCache flag is not used, so cached and fresh updates are handled the same way. Idle
     * starts the banner's hide animation.
     */
    override fun onStateChanged(update: CardSettingsViewState, fromCache: Boolean) {
        when (update) {
            is CardSettingsViewState.CardLoaded -> updateCard(update.card)
            is CardSettingsViewState.ItemsLoaded -> updateActions(update.items)
            is CardSettingsViewState.ProgressChanged -> openScreen(update.percent)
            is CardSettingsViewState.FlagChanged -> showPinOptions(update.enabled)
            is CardSettingsViewState.AccessChecked -> showDialog(update.accessResult)
            is CardSettingsViewState.BannerShown -> showFloatingBanner(update.banner)
            is CardSettingsViewState.Idle -> animateBannerIn()
        }
    }

    private fun updateCard(item: Card) {
        // Only REAL and NP cards get a caption and a styled background; any other type gets an
        // empty caption and NO_STYLE.
        val (title, backgroundStyle) = when (item.cardType) {
            Card.CardType.REAL -> getString(StringResourceIds.card_type_description_real) to BackgroundStyle.PERSONAL
            Card.CardType.NP -> getString(StringResourceIds.card_type_description_np) to BackgroundStyle.NON_PERSONAL
            else -> "" to BackgroundStyle.NO_STYLE
        }
        titleView.text = title
        cardView.backgroundStyle = backgroundStyle
        // Shows the first and last four characters around a fixed mask, e.g. "1234567812345678"
        // becomes "1234 •••• •••• 5678". A value shorter than eight characters repeats some of its
        // characters in both parts. A null value leaves the field empty.
        cardView.cardNumber = item.displayString?.let {
            "${it.take(4)} •••• •••• ${it.takeLast(4)}"
        } ?: ""
        cardView.currency = item.cardCurrency
        cardView.expireDate = item.expireDate?.let {
            DateFormatter.formatCardExpiry(it)
        } ?: ""
        // The card is drawn as blocked for three kinds of block and for expiry; every other state
        // shows it as active.
        cardView.setBlocked(when (item.state) {
            Card.CardState.BLOCKED,
            Card.CardState.TEMPORARY_BLOCKED,
            Card.CardState.FULL_BLOCK,
            Card.CardState.EXPIRED -> true
            else -> false
        })
    }

    private fun updateActions(items: List<CardSettingsState>) {
        var showReissue = false
        // The filter has side effects. A ClosedState item is left out of the list and instead sets
        // up the reissue button, whose click sends Submit. Every other item is kept in its
        // original order.
        adapter.setItems(items.filter {
            if (it is CardSettingsState.ClosedState) {
                showReissue = true
                actionButton.text = getString(StringResourceIds.reissue)
                actionButton.setOnClickListener {
                    viewModel.handleAction(CardSettingsEvent.Submit)
                }
                return@filter false
            }
            return@filter true
        })
        // Set after filtering because showReissue is only known once the filter lambda has seen
        // every item; without a ClosedState the button is hidden.
        actionButton.visibility = if (showReissue) View.VISIBLE else View.GONE
    }

    private fun showDialog(action: ScreenAction) {
        resolve(AccessDeniedHandler::class.java).showAccessResult(this, action)
    }

    /**
     * Returns the view's bounds in screen coordinates, so the banner and the list can be compared
     * even though they sit in different parents.
     */
    private fun getBounds(view: View): Rect {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val rect = Rect()
        rect.left = location[0]
        rect.right = rect.left + view.width
        rect.top = location[1]
        rect.bottom = rect.top + view.height
        return rect
    }

    /**
     * After a 500 ms delay, slides the banner down by bannerOffset until it is out of view, then
     * BannerHideRunnable removes it. Nothing happens if there is no banner or it is no longer a
     * child of the root layout.
     */
    private fun animateBannerIn() {
        val bannerView = floatingBanner
        if (bannerView != null && (view as ConstraintLayout).indexOfChild(bannerView) != -1) {
            animating = true
            bannerView.animate()
                .setStartDelay(500)
                .translationY(bannerOffset.toFloat())
                .withEndAction(BannerHideRunnable(view as ConstraintLayout, bannerView, this))
                .start()
        }
    }

    /**
     * Scrolling down (scrollY grows) slides the banner out by bannerOffset, and scrolling up
     * brings it back to 0.
     */
    private fun updateBannerOnScroll(scrollY: Int, oldScrollY: Int) {
        val banner = floatingBanner
        if (banner != null && bannerOffset > 0) {
            val direction: Direction
            val newTranslationY: Int
            if (scrollY > oldScrollY) {
                direction = Direction.DOWN
                newTranslationY = bannerOffset
            } else {
                direction = Direction.UP
                newTranslationY = 0
            }
            // A new animation starts only when none is running or the direction has changed.
            // Repeated events in the same direction do not restart the animation, while a reversal
            // starts a new one at once.
            if (!animating || scrollDirection != direction) {
                animating = true
                banner.animate()
                    .setStartDelay(0)
                    .translationY(newTranslationY.toFloat())
                    .withEndAction { animating = false }
                    .start()
            }
            scrollDirection = direction
        }
    }

    /**
     * Looks up the dialog for the given percentage and attaches it to the host activity.
     */
    private fun openScreen(percentLeft: Int) {
        val dialog = resolve(ItemProvider::class.java).getItem(percentLeft)
        resolve(DialogBinder::class.java).bindDialog(dialog, requireActivity())
    }

    /**
     * Confirmation step before blocking: only the positive button sends Refresh, and cancelling
     * just closes the dialog.
     */
    private fun showBlockConfirmDialog() {
        MaterialDialog(requireContext()).apply {
            title(res = StringResourceIds.content_dialog_title_card_block_confirmation)
            message(res = StringResourceIds.content_dialog_block_card_gps_desc)
            positiveButton(res = StringResourceIds.btn_dialog_block_card_proceed) {
                viewModel.handleAction(CardSettingsEvent.Refresh)
            }
            negativeButton(res = StringResourceIds.btn_dialog_common_cancel)
        }.show()
    }

    /**
     * A banner is inflated and added only once per view. Later calls just refresh its icon and text until
     * BannerHideRunnable clears floatingBanner.
     */
    private fun showFloatingBanner(item: CardStatusItem) {
        // Needs the fragment's root view to be a ConstraintLayout; any other root makes this cast
        // throw.
        val container = view as ConstraintLayout

        var addBanner = false
        // A new banner is inflated when there is none, or when the existing one is not attached to
        // the current root. That covers a banner left over from an earlier view of this fragment.
        if (floatingBanner?.parent !== container) {
            addBanner = true
            floatingBanner = LayoutInflater.from(requireContext()).inflate(
                LayoutIds.card_settings_floating_banner,
                container,
                false
            )

            // Width 0 stretches the banner between the parent's start and end, and it is pinned to
            // the bottom with 20 dp margins on the left, right and bottom.
            val layoutParams = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)

            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.leftMargin = ResourceUtils.dpToPx(20)
            layoutParams.rightMargin = ResourceUtils.dpToPx(20)
            layoutParams.bottomMargin = ResourceUtils.dpToPx(20)
            container.addView(floatingBanner, layoutParams)
        }

        // The icon's rotation in degrees comes from sortOrder; the two texts come from resource
        // IDs in the item.
        floatingBanner?.findViewById<ImageView>(ViewIds.icon)?.rotation = item.sortOrder.toFloat()
        floatingBanner?.findViewById<TextView>(ViewIds.title)?.setText(item.titleRes)
        floatingBanner?.findViewById<TextView>(ViewIds.subtitle)?.setText(item.subTitle)
        // Measuring and animating need a real view, so the method stops here if no banner exists.
        val banner: View = floatingBanner ?: return

        // Sizes can only be read once the banner has been laid out. If it has not, the same steps
        // run in a one-time layout listener below.
        if (ViewCompat.isLaidOut(banner) && !banner.isLayoutRequested) {
            val buttonRect = getBounds(banner)
            bannerOffset = banner.height + ((banner.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
            // This applies only when the content neither scrolls up nor down. If the list's bottom
            // reaches below the banner's top, the list's bottom padding is set to twice the banner
            // height, e.g. 300 px for a 150 px banner.
            if (!nestedScroll.canScrollVertically(1) && !nestedScroll.canScrollVertically(-1)) {
                if (getBounds(recyclerView).bottom > buttonRect.top) {
                    recyclerView.setPadding(
                        recyclerView.paddingLeft,
                        recyclerView.paddingTop,
                        recyclerView.paddingRight,
                        banner.height * 2)
                }
            }
            // Only a newly added banner slides in: it starts moved down by bannerOffset, off
            // screen, and moves up to 0 after 500 ms. A refreshed banner keeps its position.
            if (addBanner) {
                banner.translationY = bannerOffset.toFloat()
                animating = true
                banner.animate()
                    .setStartDelay(500)
                    .translationY(0f)
                    .withEndAction { animating = false }
                    .start()
            }
        } else {
            // Runs the same measuring and entry animation once, after the banner's first layout.
            banner.addOnLayoutChangeListener(object: View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Removing the listener first makes it fire only once, so later layout changes
                    // do not reset the padding or restart the animation.
                    view.removeOnLayoutChangeListener(this)
                    val buttonRect = getBounds(view)
                    bannerOffset = view.height + ((view.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
                    if (!nestedScroll.canScrollVertically(1) && !nestedScroll.canScrollVertically(-1)) {
                        if (getBounds(recyclerView).bottom > buttonRect.top) {
                            recyclerView.setPadding(
                                recyclerView.paddingLeft,
                                recyclerView.paddingTop,
                                recyclerView.paddingRight,
                                view.height * 2
                            )
                        }
                    }
                    if (addBanner) {
                        view.translationY = bannerOffset.toFloat()
                        animating = true
                        view.animate()
                            .setStartDelay(500)
                            .translationY(0f)
                            .withEndAction { animating = false }
                            .start()
                    }
                }
            })
        }
    }

    /**
     * The free and paid lists give different meanings to the same positions. Only indices 0 and 1
     * send an event, and any other choice does nothing.
     */
    private fun showPinOptions(pinFree: Boolean) {
        val actions = if (pinFree) {
            ResourceUtils.getStringArray(ArrayIds.content_array_manage_pin_actions_free)
        } else {
            ResourceUtils.getStringArray(ArrayIds.content_array_manage_pin_actions_paid)
        }.map { PickerItem(it) }
        CustomBottomSheetDialog.show(actions, fragmentManager = childFragmentManager) {
            when {
                pinFree && it == 0 -> viewModel.handleAction(CardSettingsEvent.Back)
                pinFree && it == 1 -> viewModel.handleAction(CardSettingsEvent.Skip)
                !pinFree && it == 0 -> viewModel.handleAction(CardSettingsEvent.Help)
                !pinFree && it == 1 -> viewModel.handleAction(CardSettingsEvent.Cancel)
            }
        }
    }

    /**
     * Vertical scroll direction; DOWN means the scroll position grew.
     */
    private enum class Direction {
        DOWN,
        UP
    }

    /**
     * End action of the hide animation started in animateBannerIn. It clears the animating flag,
     * removes the banner and nulls floatingBanner so the next showFloatingBanner inflates a new
     * one. It also sets the list's bottom padding to 0, removing any padding added for the banner.
     */
    private class BannerHideRunnable(
        private val layout: ConstraintLayout,
        private val banner: View,
        private val fragment: CardSettingsFragment): Runnable {

        override fun run() {
            fragment.animating = false
            layout.removeView(banner)
            fragment.floatingBanner = null
            fragment.recyclerView.setPadding(
                fragment.recyclerView.paddingLeft,
                fragment.recyclerView.paddingTop,
                fragment.recyclerView.paddingRight,
                0)
        }
    }
}
