/*
 * Shows a screen obtained from ScreenFactory inside a bottom sheet dialog, registered in the
 * FragmentManager under the screen id's string so the same screen is not shown twice. Two Cicerone
 * instances live in the fragment's ViewModelStore: the default one drives the root container, and
 * a "nested_cicerone" one, exposed through navigator, drives the nested modal container. Their
 * navigators are attached in onResume and removed in onPause, so commands issued while paused wait
 * in Cicerone until the fragment resumes. onViewCreated creates a scope carrying
 * VerificationDisplayMode.MODAL and sets the root screen only when the container is empty.
 */
package com.zenleza.mockup.verification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.BackPressHandler
import com.zenleza.mockup.navigation3.CiceroneViewModel
import com.zenleza.mockup.navigation3.CommandNavigator
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType as ScreenId
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.ScopeId
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.widget.ProgressView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Cicerone
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.android.support.SupportAppScreen

/**
 * Get screen from [ScreenFactory] and display that screen embedded into [BottomSheetBaseDialog]
 */
class ScreenBottomSheetFragment : BottomSheetBaseDialog(), BackPressHandler, ScreenNavigatorHolder {

    companion object {
        /**
         * Does nothing when a fragment tagged screenId.toString() already exists; a given scopeId
         * is written into the same arguments bundle as the screen id.
         */
        fun show(screenId: ScreenId, fragmentManager: FragmentManager, scopeId: ScopeId? = null) {
            if (fragmentManager.findFragmentByTag(screenId.toString()) == null) {
                val fragment = ScreenBottomSheetFragment()
                val args = Bundle().apply {
                    putSerializable("screen_id", screenId)
                    scopeId?.putInto(this)
                }
                fragment.arguments = args
                fragment.show(fragmentManager, screenId.toString())
            }
        }
    }

    private val screenFactory by lazy { DependencyLocator.get(ScreenFactory::class.java, null, null) }
    /**
     * Kept in a ViewModel under the default key, so the router and its pending commands outlive
     * configuration changes together with this fragment's viewModelStore.
     */
    private val cicerone: Cicerone<Router> by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get(CiceroneViewModel::class.java).cicerone
    }

    /**
     * Held only in memory, so it is null after re-creation; onViewCreated then creates no new
     * scope when a restored child fragment already fills the container.
     */
    private var screenScope: Scope? = null

    private val router: Router
        get() = cicerone.router

    /**
     * The keyboard is hidden before dismissing; view can be null when there is no dialog or
     * window.
     */
    override fun dismiss() {
        val view = dialog?.window?.decorView
        DeviceUtils.hideKeyboardForView(view)
        super.dismiss()
    }

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)
        val bottomSheet = Preconditions.requireNotNull(
            dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
        )
        // Posted so the behavior is set after the sheet is laid out; expanding with skipCollapsed
        // opens the sheet fully and skips the collapsed state when it is dragged down to hide.
        bottomSheet.post {
            val behavior = BottomSheetBehavior
                .from(bottomSheet)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.skipCollapsed = true
            behavior.isHideable = true
        }
    }

    /**
     * Consumes every back press by dismissing the whole sheet, without popping the nested back
     * stack first.
     */
    override fun onBackPressed(): Boolean {
        dismiss()
        return true
    }

    override val navigator: Router get() {
        return nestedCicerone.router
    }

    /**
     * The "nested_cicerone" key makes the provider return a ViewModel separate from the
     * default-keyed one behind cicerone.
     */
    private val nestedCicerone: Cicerone<Router> by lazy {
        ViewModelProvider(viewModelStore, ViewModelProvider.NewInstanceFactory())
            .get("nested_cicerone", CiceroneViewModel::class.java).cicerone
    }

    private val nestedNavigatorHolder by lazy { CommandNavigator(this, R.id.nested_modal_container) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.verification_step_bottomsheet_container, container, false)
    }

    /**
     * Reads the "screen_id" argument written by show.
     */
    private val screenId: ScreenId
        get() = Preconditions.requireNotNull(arguments).getSerializable("screen_id") as ScreenId

    /**
     * -1 marks screens with no title, and onViewCreated then leaves the toolbar title unset.
     */
    private val toolbarTitleRes: Int
        get() {
            return when (screenId) {
                ScreenId.VERIFICATION_ADDRESS_REQUIREMENTS -> R.string.verification_content_photo_requirements
                ScreenId.VERIFICATION_RESIDENCY -> R.string.toolbar_title_verification_address
                else -> -1
            }
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val scrollView: BottomSheetScrollView = view.findViewById(R.id.scroll_view)
        val progress: ProgressView = view.findViewById(R.id.progress)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        if (toolbarTitleRes != -1) toolbar.setTitle(toolbarTitleRes)
        toolbar.setContentInsetsRelative(ResourceUtils.dpToPx(40), 0)
        toolbar.setNavigationOnClickListener {
            dismiss()
        }

        // A root screen is set only when the container holds no fragment, which is the case on
        // first creation but not when a fragment was restored from saved state.
        if (childFragmentManager.findFragmentById(R.id.container) == null) {
            if (screenScope == null) screenScope = createScope {
                // The display mode is registered under its type token key
                val key = object : TypeToken<VerificationDisplayMode>() {}.toString()
                put(key, VerificationDisplayMode.MODAL)
            }
            // The factory result must be a SupportAppScreen, or the cast below throws
            // ClassCastException.
            val screen = screenFactory.getScreen(screenId, Preconditions.requireNotNull(screenScope).id.toBundle())
            router.newRootScreen(screen as SupportAppScreen)
        }
    }

    override fun onResume() {
        super.onResume()
        // Root and nested navigators are attached together, so commands queued on either router
        // run once the fragment resumes.
        cicerone.navigatorHolder.setNavigator(navigatorHolder)
        nestedCicerone.navigatorHolder.setNavigator(nestedNavigatorHolder)
    }

    override fun onPause() {
        super.onPause()
        cicerone.navigatorHolder.removeNavigator()
        nestedCicerone.navigatorHolder.removeNavigator()
    }

    private val navigatorHolder by lazy { CommandNavigator(this, R.id.container) }
}
