/*
 * Assembles the card screen by hand when the base fragment calls initComponents. It creates a
 * ProductCardFragment as the view and looks up collaborators from DependencyLocator. It then
 * builds a CardPresenter for navigation and a CardDetailsPresenter as the main presenter, and
 * cross-links them. Last, it hands the view and presenter to the BaseFragment2 fields. The
 * presenter must exist before the view's presenter fields are set, so the steps keep this order.
 */
package com.zenleza.mockup.card.presenter

import com.zenleza.mockup.base.BaseFragment2
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.contracts.presenter.DialogChecker
import com.zenleza.mockup.contracts.presenter.DialogPresenter
import com.zenleza.mockup.contracts.presenter.SnackbarPresenter
import com.zenleza.mockup.contracts.presenter.loader.FragmentBinder
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.navigation.FragmentFilter
import com.zenleza.mockup.navigation.RemoteDataSource
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.dashboard.transactions.TransactionsRepository

class CardScreenFragment: BaseFragment2() {
    override fun initComponents() {
        val productCard = ProductCardFragment()

        // Checking the type first gives a clear IllegalStateException when the activity cannot
        // supply a navigator, instead of a bare cast failure.
        val router:ScreenNavigatorHolder = if (activity is ScreenNavigatorHolder) {
            activity as ScreenNavigatorHolder
        } else {
            throw IllegalStateException("Activity must implement RouterHolder")
        }

        // The product card gets the activity's navigator directly, bypassing CardPresenter.
        productCard.router = router.navigator

        val screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        val limitsDialogStarter = DependencyLocator.resolve(DialogPresenter::class.java, null, null)
        val serviceDialogStarter = DependencyLocator.resolve(SnackbarPresenter::class.java, null, null)

        // Passing this fragment means CardPresenter's parent router is this fragment's parent, and
        // its activity router is this activity's.
        val localRouter = CardPresenter(
            this,
            screenFactory,
            limitsDialogStarter,
            serviceDialogStarter
        )
        val cardSource = DependencyLocator.resolve(StatusSource::class.java, null, null)
        // The repository wraps the resolved StatusSource rather than being resolved itself.
        val cardRepository = CardRepository(cardSource)
        val syncManager = DependencyLocator.resolve(SyncManager::class.java, null, null)
        val profile = DependencyLocator.resolve(ProfileSource::class.java, null, null)
        val transactionsListLoader = DependencyLocator.resolve(ListLoader::class.java, null, null)
        val remoteDataSource =  DependencyLocator.resolve(RemoteDataSource::class.java, null, null)
        val serviceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        val fragmentFilter = DependencyLocator.resolve(FragmentFilter::class.java, null, null)
        val dialogChecker = DependencyLocator.resolve(DialogChecker::class.java, null, null)

        // The product card serves as the view, and the CardPresenter receives its navigation
        // calls.
        val presenter = CardDetailsPresenter(
            productCard,
            localRouter,
            cardRepository,
            transactionsListLoader,
            remoteDataSource,
            syncManager,
            profile,
            serviceLocator,
            fragmentFilter,
            dialogChecker,
        )

        // The transaction view and interactor are set as properties after construction. The
        // interactor is created directly rather than resolved.
        presenter.transactionView = productCard
        presenter.transactionInteractor = TransactionsRepository()


        // One presenter object fills both the card and transaction presenter roles on the view.
        productCard.presenter = presenter
        productCard.transactionPresenter = presenter

        val binder = DependencyLocator.resolve(FragmentBinder::class.java, null, null)
        productCard.reissueAccessHandler = binder

        // These base-class fields publish the assembled view and presenter. The same presenter
        // also acts as the navigation presenter.
        viewable = productCard
        this.presenter = presenter
        navigationPresenter = presenter
    }
}
