/*
 * A base fragment that forwards Android lifecycle, menu, activity-result, permission and
 * new-intent callbacks to a viewable and a presenter, which a subclass must assign in
 * initComponents. onCreate resolves a NavigationAction from the fragment arguments, or from the
 * activity intent's action, and feeds it to the presenter before the view exists. Routers are
 * found lazily, from the activity or from the nearest parent fragment that holds one. onDestroy
 * tears down the navigator, viewable and presenter, then releases the scope unless the activity is
 * only changing configuration.
 */
package com.zenleza.mockup.base

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.dialog.FragmentHost
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.destroyScope
import com.zenleza.mockup.scope.getScopeOrNull
import ru.terrakok.cicerone.Router

abstract class BaseFragment2 : ViewClearingFragment(), FragmentHost, BackPressHandler, IntentReceiver {
    /**
     * Reading any of these lateinit fields before initComponents assigns it throws
     * UninitializedPropertyAccessException, and onCreate reads viewable and presenter straight
     * after that call.
     */
    protected lateinit var viewable: ScreenFragment
    protected lateinit var presenter: ScreenView
    protected lateinit var navigationPresenter: ActivityResultListener
    protected lateinit var navigateAction: NavigationAction
    private var keepNavigator: Boolean = false

    /**
     * May stay null, in which case onBackPressed asks only the presenter.
     */
    protected var navigator: ScreenPresenter? = null

    /**
     * Walks up the parentFragment chain: for child C in B in A, where only A is a
     * ScreenNavigatorHolder, it returns A's navigator. A holder whose navigator is null is
     * skipped. With no holder above, it falls back to the activity router, which throws.
     */
    private fun findRouter(fragment: Fragment): Router {
        val parentFragment = fragment.parentFragment

        return parentFragment?.let { parent ->
            (parent as? ScreenNavigatorHolder)?.navigator ?: findRouter(parent)
        } ?: router
    }

    val router: Router by lazy {
        (activity as? ScreenNavigatorHolder)?.navigator ?:
            throw IllegalStateException("Activity must implement RouterHolder")
    }

    // Router of the nearest parent fragment holding one, else the activity's router
    protected val parentRouter by lazy { findRouter(this) }

    /**
     * Destroys the scope only when a subclass opts in through shouldReleaseTask. If no scope
     * exists, it does nothing.
     */
    open fun releaseTask() {
        if (shouldReleaseTask()) {
            getScopeOrNull()?.destroyScope()
        }
    }

    open fun shouldReleaseTask(): Boolean = false

    open fun onReleaseResources() {
    }

    fun dispatchWindowFocus(hasFocus: Boolean) {
        viewable.onWindowFocusChanged(hasFocus)
    }

    override fun getFragment(): Fragment = this

    override fun getDialog(): AppCompatActivity? = activity as? AppCompatActivity

    /**
     * Short-circuits: when the navigator consumes the press, the presenter is not asked. When the
     * navigator is null, null == true is false, so the presenter decides.
     */
    override fun onBackPressed(): Boolean = navigator?.onBackPressed() == true || presenter.onBackPressed()

    /**
     * The presenter gets the result twice, once with the raw Intent and once with its extras,
     * which are null when data is null.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val bundle = data?.extras
        presenter.onActivityResult(requestCode, resultCode, data)
        presenter.onActivityResultBundle(requestCode, resultCode, bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments win. Only when they yield UNKNOWN is the host activity's intent action used,
        // for example for a fragment started without arguments.
        navigateAction = ActionBundles.fromBundle(arguments)
        if (navigateAction == NavigationAction.UNKNOWN) {
            navigateAction = NavigationAction.fromAction(activity?.intent?.action)
        }

        initComponents()

        presenter.setRouter(this)
        presenter.replaceScreen(navigateAction, arguments)
        presenter.presentScreen(navigateAction, arguments, savedInstanceState)

        viewable.attachRouter(this, savedInstanceState)
        presenter.onCreate(savedInstanceState)
        presenter.pushScreen(navigateAction, savedInstanceState)
        setHasOptionsMenu(viewable.onBackPressed())
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        viewable.onCreateMenu(menu, inflater)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return viewable.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        // Runs before super.onDestroy and before the navigator, viewable and presenter are torn
        // down, so subclasses can still use them there.
        onReleaseResources()
        super.onDestroy()
        if (!keepNavigator) {
            navigator?.onDestroy()
        }

        viewable.onDestroy()
        presenter.onDestroy()

        // With a null activity both checks are false, so nothing is released. During a rotation,
        // isChangingConfigurations is true and isFinishing is false, so the scope survives.
        if (activity?.isChangingConfigurations == false || activity?.isFinishing == true) {
            releaseTask()
        }
    }

    override fun onDestroyView() {
        presenter.onPause()
        viewable.onPause()
        super.onDestroyView()
    }

    // Called in onCreate before the presenter and the viewable are used
    open fun initComponents() {}

    override fun handleIntent(newIntent: Intent) {
        navigationPresenter.onNewIntent(newIntent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = viewable.onMenuItemSelected(item)

    override fun onPause() {
        super.onPause()
        viewable.onDestroyView()
        presenter.onStop()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        viewable.onPrepareMenu(menu)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Child fragments get the same result after the presenter, because the permission request
        // may have come from one of them.
        childFragmentManager.fragments.forEach {
            it.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        viewable.onResume()
        presenter.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewable.onSaveState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        viewable.onStart()
        presenter.onStart()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A 2 dp elevation is converted to pixels before the viewable and presenter see the view.
        ViewCompat.setElevation(view, ResourceUtils.dpToPx(2).toFloat())
        viewable.onViewCreated(view, savedInstanceState)
        presenter.onViewCreated(view, savedInstanceState)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        viewable.onDetach()
        viewable.onRestoreState(savedInstanceState)
        presenter.onRestoreState(savedInstanceState)
        viewable.onStop()
    }
}
