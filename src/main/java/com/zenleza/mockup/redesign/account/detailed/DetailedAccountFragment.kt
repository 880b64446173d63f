/*
 * Shows a user's balances in a swipeable pager under a collapsing app bar, with transfer-out,
 * exchange and transfer-in buttons below it. onViewCreated binds the views and then registers the
 * fragment with the view model. DetailedAccountUpdate values then arrive in onStateChanged and set
 * the title, the pager items or the exchange-button visibility. Button clicks and pager swipes go
 * the other way as DetailedAccountAction values, and each button sends the currency the pager
 * shows at click time. Scrolling the app bar fades the title and button row.
 */
package com.zenleza.mockup.redesign.account.detailed

import android.os.Bundle
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.CurrencyCode as Currency
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.dashboard.R
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.balance.BalanceViewPager
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import kotlin.math.abs

/**
 * View accounts in one carousel
 */
class DetailedAccountFragment : RoutedFragment(), StateChangeListener<DetailedAccountUpdate> {

    private val layoutResId = R.layout.dashboard_redesign_fragment_detailed_account
    /**
     * Factor 2.5 makes getInterpolation return t to the power 5, so the faded views stay nearly
     * invisible until the bar is almost fully expanded.
     */
    private val accelerateInterpolator = AccelerateInterpolator(2.5f)
    /**
     * The factory ignores the requested class and always builds DetailedAccountViewModel, and
     * ViewModelProvider calls it only when the fragment's store holds no instance yet. The value
     * is lazy so the store and parentRouter are read on first use, not at construction.
     */
    private val viewModelLazy: Lazy<DetailedAccountViewModel> = lazy {
        ViewModelProvider(
            viewModelStore,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(clazz: Class<T>): T =
                    DetailedAccountViewModel(
                        DependencyLocator.resolve(ProfileSource::class.java, null, null),
                        getScopeNotNull(),
                        DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                        DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                        parentRouter
                    ) as T
            }
        )[DetailedAccountViewModel::class.java]
    }
    private val detailedAccountViewModel
        get() = viewModelLazy.value

    private lateinit var appBarLayout: AppBarLayout
    private lateinit var transferOut: View
    private lateinit var exchange: View
    private lateinit var transferIn: View
    private lateinit var title: TextView
    private lateinit var balanceViewPager: BalanceViewPager
    private lateinit var buttonContainer: View
    private lateinit var collapsingToolbarLayout: CollapsingToolbarLayout

    /**
     * True while the exchange animation runs, so a new request still goes through even when alpha
     * sits between 0 and 1.
     */
    private var animating = false

    override fun getLayoutId(): Int = layoutResId

    override fun onStateChanged(update: DetailedAccountUpdate, animate: Boolean) {
        if (update is DetailedAccountUpdate.TitleUpdate) {
            title.text = update.title
        } else if (update is DetailedAccountUpdate.AccountsUpdate) {
            balanceViewPager.setItems(update.accounts, update.currency)
        } else if (update is DetailedAccountUpdate.ButtonsVisibilityUpdate) {
            animateExchangeButtons(update.visible)
        }
    }

    /**
     * bindViews runs before render so that every lateinit view is assigned before the first update
     * can arrive.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViews(view)
        detailedAccountViewModel.render(viewLifecycleOwner, this, this)
    }

    private fun animateExchangeButtons(show: Boolean) {
        // Animate only when the exchange button is not yet in the target state or an animation is still running
        if (((!show && exchange.alpha == 1f) || (show && exchange.alpha == 0f)) || animating) {
            // Hiding shrinks the exchange button to nothing and fades it out, and showing restores
            // scale and alpha to 1.
            exchange
                .animate()
                .also { animator ->
                    if (show)
                        animator
                            .scaleX(1f)
                            .scaleY(1f)
                    else
                        animator
                            .scaleX(0f)
                            .scaleY(0f)
                }
                .withStartAction { animating = true }
                .withEndAction { animating = false }
                .alpha(if (show) 1f else 0f)
                .start()

            (if (show) 0f else exchange.width.toFloat()).let { width ->
                transferOut.animate()
                    .translationX(width)
                    .start()
                transferIn.animate()
                    .translationX(-width)
                    .start()
            }
        }
    }

    private fun bindViews(view: View) {
        appBarLayout = view.findViewById(R.id.appbar)
        collapsingToolbarLayout = view.findViewById(R.id.collapsing_toolbar)
        collapsingToolbarLayout.applyTopInsetAsPadding()
        with(view.findViewById<Toolbar>(R.id.toolbar)) {
            setImmersive(true)
            setNavigationIcon(R.drawable.ic_back_black)
            setNavigationOnClickListener {
                // Does nothing once the fragment is detached and activity is null.
                activity?.onBackPressed()
            }
        }
        transferOut = view.findViewById(R.id.btn_transfer_out)
        exchange = view.findViewById(R.id.btn_exchange)
        transferIn = view.findViewById(R.id.btn_transfer_in)
        title = view.findViewById(R.id.title)
        balanceViewPager = view.findViewById(R.id.balance_view_pager)
        buttonContainer = view.findViewById(R.id.button_container)
        // verticalOffset runs from 0 when expanded to -totalScrollRange when collapsed. With a
        // range of 400 and an offset of -200, t is 1 - 0.5 = 0.5, so alpha is about 0.031.
        appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
            this.balanceViewPager.onOffsetChanged(layout, verticalOffset)

            val alpha =
                accelerateInterpolator.getInterpolation(1 - (abs(verticalOffset).toFloat() / layout.totalScrollRange.toFloat()))
            title.alpha = alpha
            // Shifts the button row down by the same distance the bar has scrolled up.
            buttonContainer.translationY = abs(verticalOffset).toFloat()
            buttonContainer.alpha = alpha
        })
        // A swipe updates the view model, and also the transactions child fragment if that
        // fragment implements AccountDetailedListener; otherwise the safe cast skips it.
        balanceViewPager.onAccountChangeListener = { account, _ ->
            detailedAccountViewModel.onAction(DetailedAccountAction.SelectAccount(account))
            (childFragmentManager.findFragmentById(R.id.fragment_transactions) as? AccountDetailedListener)?.onBalanceChanged(account)
        }
        transferOut.setOnClickListener {
            detailedAccountViewModel.onAction(DetailedAccountAction.TransferOutCurrency(currentCurrency))
        }
        exchange.setOnClickListener {
            detailedAccountViewModel.onAction(DetailedAccountAction.ExchangeCurrency(currentCurrency))
        }
        transferIn.setOnClickListener {
            detailedAccountViewModel.onAction(DetailedAccountAction.TransferInCurrency(currentCurrency))
        }
    }

    /**
     * Read from the pager at each click, so an action carries the currency visible at that moment.
     */
    private val currentCurrency: Currency
        get() = balanceViewPager.getCurrentCurrency()
}
