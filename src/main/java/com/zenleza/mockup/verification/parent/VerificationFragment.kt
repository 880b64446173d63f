/*
 * Hosts the verification flow as a container fragment. It builds the flow view model with its
 * presenter, gets a Cicerone instance from a view model kept in its own store, and routes
 * full-screen navigation into a child container through a CommandNavigator attached only between
 * onResume and onPause. One-shot updates from the view model open or dismiss bottom-sheet dialogs.
 * Back presses, activity results, permission results and messages are first offered to the child
 * fragments.
 */
package com.zenleza.mockup.verification.parent

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.scope.getOrCreateScope
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.ScreenBottomSheetFragment
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.verification.parent.steps.LockAwareApiClient
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router

internal class VerificationFragment : RoutedFragment(), BackPressHandler,
    StateChangeListener<VerificationUpdate> {

    //--------------------------------------------------------------------------------------------
    // 	All Getter Elements
    //--------------------------------------------------------------------------------------------

    private val flowViewModel: VerificationFlowViewModel
            by lazy {
                // The factory reads its dependencies from DependencyLocator and passes in the same
                // router that the Cicerone holder exposes, so the view model drives this
                // fragment's container.
                val factory = object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(clazz: Class<T>): T {
                        return VerificationFlowViewModel(
                            flow = VerificationPresenter(
                                userRepository = DependencyLocator.get(
                                    ProfileSource::class.java, null, null
                                ),
                                syncUserInteractor = DependencyLocator.get(
                                    StatusSource::class.java, null, null
                                ),
                                verificationInteractor = LockAwareApiClient(),
                                appCache = DependencyLocator.get(
                                    AuthManager::class.java, null, null
                                ),
                                appLock = DependencyLocator.get(
                                    LifecycleTracker::class.java, null, null
                                )
                            ),
                            activityRouter = this@VerificationFragment.activityRouter,
                            fullScreenRouter = router,
                            scope = getOrCreateScope(),
                            screenFactory = DependencyLocator.get(
                                ScreenFactory::class.java, null, null
                            )
                        ) as T
                    }
                }

                // The factory only runs if the store has no instance yet, so a recreated fragment
                // with a surviving store gets the existing view model and its running presenter.
                return@lazy ViewModelProvider(viewModelStore, factory)
                    .get(VerificationFlowViewModel::class.java)
            }

    private val ciceroneHolder: Cicerone<Router> by lazy {
        // Keeping the Cicerone inside a view model in this fragment's store lets the router and
        // its navigator holder live as long as that store, not as long as one view.
        val environmentViewModel = ViewModelProvider(
            viewModelStore,
            ViewModelProvider.NewInstanceFactory()
        ).get(CiceroneViewModel::class.java)
        return@lazy environmentViewModel.cicerone
    }

    private val router: Router by lazy { ciceroneHolder.router }

    override fun getLayoutId(): Int = LayoutIds.verification_container_fragment

    /**
     * Commands from the router are applied to the child fragments placed in root_container.
     */
    private val containerView: CommandNavigator by lazy {
        CommandNavigator(this, ViewIdResources.root_container)
    }

    /**
     * This is whatever currently fills the container, and it is null before the first root screen
     * is committed.
     */
    private val rootFragment: Fragment?
        get() = childFragmentManager.findFragmentById(ViewIdResources.root_container)

    //--------------------------------------------------------------------------------------------
    // 	All Process Related Methods
    //--------------------------------------------------------------------------------------------

    private fun dismissLastDialog() {
        // last() throws if the child manager holds no fragments. Otherwise only a DialogFragment
        // on top is dismissed, and any other top fragment is just logged.
        val fragment = childFragmentManager.fragments.last()
        if (fragment is DialogFragment) {
            fragment.dismiss()
        } else {
            LogDispatcher
                .logMessage("Last added fragment is not a dialog: ${fragment.javaClass.simpleName}")
        }
    }

    /**
     * The message goes over the dialog's own window only when the most recent child is a
     * DialogFragment. Otherwise the base implementation shows it in the usual way.
     */
    override fun showMessage(message: String?, isError: Boolean) {
        val fragment = childFragmentManager.fragments.last()
        if (fragment is DialogFragment) {
            // Show the message over the dialog's own window so it is not hidden behind the dialog
            val dialog = fragment.requireDialog()
            val window = dialog.window

            assertNotNull(window)
            // The arguments are passed straight to the snackbar host, with a duration of 4000
            // milliseconds.
            DependencyLocator.resolve<SnackbarHost>().showTopSnackbar(message, 1, 4000L, window)
        } else {
            super.showMessage(message, isError)
        }
    }

    override fun onBackPressed(): Boolean {
        // The child in the container gets the first chance to handle back. If it declines, a child
        // back-stack entry is popped. Only when neither applies does the base class handle it.
        val handler = childFragmentManager.findFragmentById(ViewIdResources.root_container)
        if (handler is BackPressHandler && handler.onBackPressed()) {
            return true
        }

        if (childFragmentManager.backStackEntryCount > 0) {
            childFragmentManager.popBackStackImmediate()
            return true
        }

        return super.onBackPressed()
    }

    //--------------------------------------------------------------------------------------------
    // 	Render Related Methods
    //--------------------------------------------------------------------------------------------

    override fun onStateChanged(update: VerificationUpdate, isSameScreen: Boolean) {
        // Each update is handled once as an event. ShowScreen adds a bottom sheet for the screen
        // type, and CloseDialog removes the most recent child dialog.
        when (update) {
            is VerificationUpdate.ShowScreen -> {
                ScreenBottomSheetFragment.show(update.screenId, childFragmentManager)
            }
            is VerificationUpdate.CloseDialog -> {
                dismissLastDialog()
            }
        }
    }

    //--------------------------------------------------------------------------------------------
    // 	Lifecycle Related Methods
    //--------------------------------------------------------------------------------------------

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // After the base handling, the result is forwarded to the current root child, because
        // requests started there arrive at this fragment.
        rootFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // The permission result goes only to the root child, and the base implementation is not
        // called.
        rootFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onPause() {
        super.onPause()

        // Between onPause and onResume the router has no navigator. Cicerone buffers the commands
        // sent in that gap and applies them once setNavigator runs again.
        ciceroneHolder.navigatorHolder.removeNavigator()
    }

    override fun onResume() {
        super.onResume()
        ciceroneHolder.navigatorHolder.setNavigator(containerView)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The root screen is created only when the container is empty. After recreation, the
        // fragment manager has already restored the child.
        if (childFragmentManager.findFragmentById(ViewIdResources.root_container) == null) {
            router.newRootScreen(ParentScreen.FragmentScreen())
        }
        // The first access here creates the view model, whose init subscribes to the presenter and
        // starts it through processUser.
        val vm = flowViewModel
        vm.render(viewLifecycleOwner, this, this)
    }
}
