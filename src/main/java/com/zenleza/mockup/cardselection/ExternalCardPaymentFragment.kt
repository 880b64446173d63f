/*
 * Builds the external-card payment screen: wires an ExternalCardPresenter to an
 * ExternalCardFragment, its repositories and a router, and hands them to the base fragment. The
 * Cicerone instance comes from a CiceroneViewModel in this fragment's own viewModelStore, so a
 * recreated fragment gets back the same router and navigator holder. Navigation commands are
 * carried out by commandNavigator only between onResume and onPause.
 */
package com.zenleza.mockup.cardselection

import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.base.BaseFragment2
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.payments.R
import com.zenleza.mockup.rate.listener.ToggleListener
import com.zenleza.mockup.scope.getScopeNotNull

class ExternalCardPaymentFragment : BaseFragment2(), ToggleListener {

    /**
     * Fetched lazily, on first use of cicerone or router2. NewInstanceFactory builds
     * CiceroneViewModel through its no-argument constructor, and later calls on the same store
     * return the existing instance.
     */
    private val routerLazy = lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory()).get(CiceroneViewModel::class.java).cicerone
    }

    private val scopeLazy = lazy {
        // Lazy, so one navigator is reused across every resume cycle; it places screens inside
        // R.id.operation_container with this fragment as host.
        CommandNavigator(this, R.id.operation_container)
    }

    private val cicerone: ru.terrakok.cicerone.Cicerone<ru.terrakok.cicerone.Router>
        get() = routerLazy.value

    private val commandNavigator: CommandNavigator
        get() = scopeLazy.value

    val router2: ru.terrakok.cicerone.Router
        get() = cicerone.router

    /**
     * The presenter gets all its dependencies before it is given to the fragment and the base
     * fields, so it is fully wired by the time either side uses it.
     */
    override fun initComponents() {
        val paymentPresenter = ExternalCardPresenter()
        val fragment = ExternalCardFragment()
        val fragmentScope = FragmentScope(this)
        val extCardsRemover = ExternalCardsRemover(DependencyLocator.resolve(CardSync::class.java, null, null))
        paymentPresenter.view = fragment
        paymentPresenter.setFragmentScope(fragmentScope)
        paymentPresenter.setTransferRepository(extCardsRemover)
        paymentPresenter.setCardsRepository(DependencyLocator.resolve(CardSync::class.java, null, null))
        paymentPresenter.userRepository = DependencyLocator.resolve(ProfileSource::class.java, null, null)
        paymentPresenter.scope = getScopeNotNull()
        // Reading router2 here forces routerLazy, so the ViewModel is fetched during
        // initComponents.
        paymentPresenter.childRouter = router2
        paymentPresenter.screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        fragment.presenter = paymentPresenter
        viewable = fragment
        presenter = paymentPresenter
        navigationPresenter = paymentPresenter
        navigator = fragmentScope
    }

    /**
     * viewable was set to the ExternalCardFragment in initComponents, which is a BalanceView
     * because it was also assigned to the presenter's view.
     */
    override fun onToggled(loading: Boolean) {
        (viewable as BalanceView).setLoading(loading)
    }

    override fun onPause() {
        super.onPause()
        // Paired with onResume, which gives commandNavigator to the same navigatorHolder.
        cicerone.navigatorHolder.removeNavigator()

    }

    override fun onResume() {
        super.onResume()
        // Cicerone buffers commands sent while no navigator is set, so anything routed while
        // paused runs here.
        cicerone.navigatorHolder.setNavigator(commandNavigator)
    }

    override fun onStop() {
        super.onStop()
        // Hides the soft keyboard once the fragment is no longer visible.
        DeviceUtils.instance.hideKeyboard(activity)
    }
}
