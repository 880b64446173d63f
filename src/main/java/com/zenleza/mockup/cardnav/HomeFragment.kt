/*
 * Runs the dashboard home screen: it lists wallet items in a RecyclerView, passes every user
 * action to the presenter, and the presenter drives the screen back through the MainView methods.
 * The adapter callbacks are set up at construction and only look up the presenter when they fire,
 * so the presenter must be assigned before the first interaction. Views are bound in
 * onViewCreated, and isViewReady reports whether that has happened. One field tracks the terms or
 * notification dialog, and each new dialog dismisses the previous one. Between attachRouter and
 * onDestroy the fragment is registered on EventBus, and an ExternalCardModel event opens a
 * confirmation to remove that card.
 */
package com.zenleza.mockup.cardnav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.dashboard.home.ExternalCardModel
import com.zenleza.mockup.dashboard.home.HomeAdapter
import com.zenleza.mockup.dashboard.home.WalletItem
import com.zenleza.mockup.core.domain.model.common.VoteStatus as AgreementTerms
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder
import com.zenleza.mockup.widget.SmoothProgressBar
import com.zenleza.mockup.widget.fab.AddFloatingActionButton

class HomeFragment : BaseScreen(), MainView {

    /**
     * Read lazily by the adapter lambdas, the page listener and the refresh and FAB listeners; any
     * of them firing before this is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var presenter: ProductView
    lateinit var reissueAccessResultHandler: FragmentBinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutResources.dashboard_fragment_home, container, false)
    }

    private lateinit var homeToolbar: Toolbar
    private lateinit var recyclerView: RecyclerView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    private lateinit var addProductFAB: AddFloatingActionButton
    private lateinit var progress: SmoothProgressBar
    /**
     * Holds whichever dialog was shown last, either the terms prompt or a notification, so it can
     * be checked or dismissed later.
     */
    private var termsDialog: TermsDialogFragment? = null

    private val adapter = HomeAdapter()

    /**
     * This runs before presenter is assigned, which works only because each lambda reads presenter
     * when it is invoked rather than when it is created.
     */
    init {
        adapter.itemClickListener = { presenter.onProductItemClicked(it, null) }
        adapter.cardClickListener = { reducedCard, card -> presenter.onCardStateChanged(reducedCard, card) }
        adapter.alertClickListener = { presenter.onAlertAction(it) }
        adapter.titleClickListener = { presenter.copyWalletNumber() }
        adapter.firstAlertListener = { presenter.onAlertReceived(it) }
        adapter.onPageChangedListener = HomePageChangeListener(adapter, this)
        adapter.itemMoveListener = { from, to -> presenter.onCardDragged(from, to) }
    }

    override fun setFabVisible(visible: Boolean) {
        addProductFAB.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        // Disabling as well as hiding stops clicks from reaching onSeeAllCards while the button is
        // hidden.
        addProductFAB.isEnabled = visible

        // Leave room under the list so the FAB does not cover the last item
        if (visible) {
            addProductFAB.show()
            recyclerView.setPadding(0, 0, 0, DeviceUtils.dpToPx(uiContext.dialog, 96))
        } else {
            addProductFAB.hide()
            recyclerView.setPadding(0, 0, 0, 0)
        }
    }

    override fun isTermsDialogShowing(): Boolean {
        // Gives false if there is no fragment yet, if its Dialog is null, or if the Dialog is not
        // showing.
        return termsDialog?.dialog?.isShowing == true
    }

    override fun isViewReady(): Boolean {
        // Checks the lateinit backing field, so this stays false until onViewCreated has bound the
        // list.
        return ::recyclerView.isInitialized
    }

    override fun dismissTermsDialog() {
        termsDialog?.dismiss()
    }

    override fun showNotification(notification: UserNotification) {
        val context = uiContext.dialog

        // Without a host context nothing is shown and the existing dialog is kept.
        if (context != null) {
            termsDialog?.dismiss()
            // The notification goes into the arguments, and TermsDialogFragment reads it in
            // onCreate and switches to its single-button layout.
            val bundle = SingleBundle(notification).toBundle()
            termsDialog = TermsDialogFragment.create(context, bundle)
            termsDialog?.onActionClick = { presenter.onNotificationDismissed(notification) }
        }
    }

    override fun showEmptyState() {
        // A terms dialog that is already open is left as it is
        if (isTermsDialogShowing()) {
            return
        }

        uiContext.dialog?.let {
            termsDialog?.dismiss()
            termsDialog = TermsDialogFragment.create(it)
            // The action button reports AGREED and the close button reports NOT_AGREED, so the two
            // buttons together map to both VoteStatus outcomes.
            termsDialog?.onActionClick = { presenter.onTermsAccepted(AgreementTerms.AGREED) }
            termsDialog?.onCloseClick = { presenter.onTermsAccepted(AgreementTerms.NOT_AGREED) }
        }
    }

    override fun showHomeItems(homeItems: List<WalletItem>, unreadCount: Int) {
        // The count is set on the adapter field and also passed to setItems.
        adapter.unreadCount = unreadCount
        adapter.setItems(homeItems, unreadCount)

        // Posting the scroll to the view's message queue makes it run after the current update is
        // handled, so the list starts at its first item.
        recyclerView.post {
            if (::recyclerView.isInitialized) {
                recyclerView.scrollToPosition(0)
            }
        }
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setWindowFlag(true)
        homeToolbar = view.findViewById(ResourceIds.toolbar)
        recyclerView = view.findViewById(ResourceIds.recyclerView)
        swipeRefreshLayout = view.findViewById(ResourceIds.swipeRefreshLayout)
        addProductFAB = view.findViewById(ResourceIds.add_product)
        progress = view.findViewById(ResourceIds.progress)
        setTitleRes(StringResources.navdrawer_menu_dashboard)
        homeToolbar.applyTopInsetAsPadding()
        swipeRefreshLayout.setOnRefreshListener { presenter.onRefresh() }
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        // The refresh spinner starts below the status bar and pulls down to three times that
        // height, so a 72px status bar gives a range from 72 to 216px.
        val spinnerOffset = DeviceUtils.instance.getStatusBarHeight(uiContext.dialog)
        swipeRefreshLayout.setProgressViewOffset(false, spinnerOffset, spinnerOffset * 3)
        addProductFAB.setOnClickListener { presenter.onSeeAllCards() }
        recyclerView.adapter = adapter
    }

    override fun onDestroy() {
        super.onDestroy()
        // This call pairs with the register call in attachRouter.
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this)
        // Clears the lambdas that capture this fragment, so the adapter can no longer call into
        // the fragment or its presenter once it is destroyed.
        adapter.itemClickListener = null
        adapter.alertClickListener = null
        adapter.titleClickListener = null
        adapter.itemMoveListener = null
        adapter.firstAlertListener = null
    }

    /**
     * Delivered only while the fragment is registered. It asks for confirmation, and only the
     * positive button removes event.externalCard.
     */
    @org.greenrobot.eventbus.Subscribe
    fun onEvent(event: ExternalCardModel) {
        uiContext.dialog?.let {
            val msg = ResourceUtils.getString(StringResources.content_ext_card_dialog_remove_content)

            com.afollestad.materialdialogs.MaterialDialog(it).apply {
                message(null, msg)
                positiveButton(StringResources.toolbar_menu_delete) {
                    presenter.onRemoveExternalCard(event.externalCard)
                }
                negativeButton(StringResources.btn_dialog_common_cancel)
            }.show()
        }
    }

    override fun clearHomeItems() {
        // An empty list goes in with an unread count of zero, so no count from earlier data is
        // left behind.
        adapter.setItems(emptyList(), 0)
    }

    override fun clearNotifications() {
        adapter.updateUnreadCount(0)
    }

    override fun selectPage(position: Int) {
        adapter.updateUnreadCount(position)
    }

    override fun hideProgress() {
        progress.stop()
    }

    override fun hideRefresh() {
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showProgress() {
        // The guard stops repeated showProgress calls from restarting a bar that is already
        // running.
        if (!progress.isStarted()) {
            progress.start()
        }
    }

    override fun performAction(result: ScreenAction) {
        // reissueAccessResultHandler must be assigned before any action arrives. It receives the
        // host's current fragment together with the result.
        reissueAccessResultHandler.bindFragment(uiContext.fragment, result)
    }

    override fun attachRouter(uiContext: FragmentHost, bundle: Bundle?) {
        super.attachRouter(uiContext, bundle)
        // This call pairs with the unregister call in onDestroy.
        org.greenrobot.eventbus.EventBus.getDefault().register(this)
    }

    override fun useActionBar(): Boolean {
        return false
    }

    override fun isToolbarInActivity(): Boolean {
        return false
    }

    // Reports the alert shown on the selected page to the presenter
    private class HomePageChangeListener(
        val adapter: HomeAdapter,
        val fragment: HomeFragment) : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) { }
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) { }
        /**
         * The position indexes the alerts adapter's items. If there is no alert holder, or the
         * index is out of range (for example position 3 with two alerts), getOrNull yields null
         * and nothing is reported.
         */
        override fun onPageSelected(position: Int) {
            adapter.alertHolder
                ?.alertsAdapter
                ?.items
                ?.getOrNull(position)
                ?.let {
                    fragment.presenter.onAlertReceived(it)
                }
        }
    }
}
