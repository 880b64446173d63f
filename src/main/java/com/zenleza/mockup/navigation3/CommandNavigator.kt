/*
 * Carries out Cicerone navigation commands on one container inside a host activity, as fragment
 * transactions or activity starts. applyCommands first rebuilds backStackKeys from the fragment
 * manager, then applies each command in order. Back commands pop entries; Forward and Replace turn
 * a SupportAppScreen into a fragment or an intent. The screen registry can turn a screen into a
 * dialog or a swapped fragment. Each transaction goes through configureTransaction, where screen
 * animations and the optional transactionModifier are applied.
 */
package com.zenleza.mockup.navigation3

import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.base.StringResources
import java.util.LinkedList

class CommandNavigator private constructor(
    private val hostActivity: FragmentActivity,
    private val fragmentManager: FragmentManager,
    private val containerId: Int
) : ru.terrakok.cicerone.Navigator {

    /**
     * Resolved once per navigator, when it is constructed; it is looked up by component class name
     * in applyCommand.
     */
    private val screenRegistry = DependencyLocator.resolve<FragmentFactory2>(FragmentFactory2::class.java, null, null)
    /**
     * Mirrors the names of the manager's back stack entries, with the bottom entry at index 0.
     * Each pop or push updates it at once, so later commands in the same batch see the new depth.
     */
    private val backStackKeys: LinkedList<String> = LinkedList()
    /**
     * Runs last in configureTransaction, so it can override the reordering flag and animations set
     * before it.
     */
    private var transactionModifier: ((FragmentTransaction, ru.terrakok.cicerone.Screen) -> Unit)? = null

    /**
     * Uses the child fragment manager. The fragment must be attached, otherwise requireNotNull fails
     * on a null activity.
     */
    constructor(fragment: Fragment, containerId: Int) : this(
        Preconditions.requireNotNull(fragment.activity), fragment.childFragmentManager, containerId
    )

    /**
     * Uses the activity's support fragment manager, so the container must be in the activity's own
     * layout.
     */
    constructor(activity: FragmentActivity, containerId: Int) : this(
        activity, activity.supportFragmentManager, containerId
    )

    /**
     * Reached only when Back finds no tracked entries left to pop.
     */
    private fun finishHost() {
        hostActivity.finish()
    }

    /**
     * Used for Forward: the host stays open. If no activity resolves the intent, a snackbar
     * warning is shown and nothing is started.
     */
    private fun startExternalActivity(intent: Intent) {
        if (intent.resolveActivity(hostActivity.packageManager) != null) {
            hostActivity.startActivity(intent)
        } else {
            showCannotResolveWarning()
        }
    }

    /**
     * Used for Replace. The host is finished even when the intent could not be resolved and only
     * the warning was shown.
     */
    private fun startIntentAndFinish(intent: Intent) {
        startIntentSafely(intent)
        hostActivity.finish()
    }

    /**
     * Back and BackTo act at once and leave screen null. Forward and Replace only capture the
     * screen, which is resolved below.
     */
    private fun applyCommand(command: ru.terrakok.cicerone.commands.Command) {
        var screen: ru.terrakok.cicerone.Screen? = null

        if (command is ru.terrakok.cicerone.commands.Back) {
            goBack()
        } else if (command is ru.terrakok.cicerone.commands.BackTo) {
            // A null BackTo screen gives a null key, which clears the whole stack in backToScreen.
            val to = command.screen
            backToScreen(to?.getScreenKey())
        } else if (command is ru.terrakok.cicerone.commands.Forward) {
            screen = command.screen
        } else if (command is ru.terrakok.cicerone.commands.Replace) {
            screen = command.screen
        }

        // Only ru.terrakok.cicerone.commands.Forward and ru.terrakok.cicerone.commands.Replace carry a screen; the back commands finish above and stop
        // here.
        if (screen == null) return

        // Throws IllegalArgumentException for any screen that is not a ru.terrakok.cicerone.android.support.SupportAppScreen.
        require(screen is ru.terrakok.cicerone.android.support.SupportAppScreen)

        // Both are read before dispatch. The name comes from the fragment when one exists, but
        // Forward and Replace below check the intent first. A screen supplying both is therefore
        // named after its fragment but opened as an activity.
        var fragment = screen.fragment
        val intent = screen.getActivityIntent(hostActivity)
        var name: String? = null

        if (fragment != null) {
            name = fragment.javaClass.name
        } else if (intent != null) {
            val cmp = intent.component
            name = cmp?.className
        }

        // The exception message embeds name, which can still be null at this point.
        var screenKey = screen.getScreenKey() ?: throw IllegalArgumentException("$name: screenKey is null")

        val componentName = name ?: throw IllegalArgumentException("Component name must not be null")

        // The lookup uses the fragment's class name or the intent component's class name,
        // whichever was found above.
        val dialogId = screenRegistry.getIdByName(componentName)
        // A positive id sends the screen through the registry. With no fragment, or with any mode
        // other than FRAGMENT, a dialog is shown on the activity's support manager instead of
        // navigating.
        if (dialogId > 0) {
            if (fragment == null) {
                // No fragment for this screen, so the dialog is shown instead
                val newDialog = screenRegistry.createDialogFragment(dialogId)
                newDialog.show(hostActivity.supportFragmentManager, newDialog.javaClass.name)
                return
            }
            // Throws ClassCastException if a registry-mapped screen with a fragment is not a
            // AccessGuardBase.
            val adb = screen as AccessGuardBase
            if (adb.accessDeniedMode != AnimationType.FRAGMENT) {
                // Only the FRAGMENT mode swaps the fragment; any other mode shows the dialog
                val newDialog = screenRegistry.createDialogFragment(dialogId)
                newDialog.show(hostActivity.supportFragmentManager, newDialog.javaClass.name)
                return
            } else {
                // The swapped fragment is keyed by its own class name. A later BackTo with the
                // screen's original key then finds no match and clears the stack.
                fragment = screenRegistry.createFragment(dialogId)
                screenKey = fragment.javaClass.name
            }
        }

        // Forward starts an intent on top of the host, or pushes the fragment as a new back stack
        // entry.
        if (command is ru.terrakok.cicerone.commands.Forward) {
            if (intent != null) {
                startExternalActivity(intent)
            } else if (fragment != null) {
                showFragmentWithBackStack(screenKey, fragment, screen)
            }
        } else if (command is ru.terrakok.cicerone.commands.Replace) {
            // Replace starts an intent and finishes the host, or swaps the top fragment.
            if (intent != null) {
                startIntentAndFinish(intent)
            } else if (fragment != null) {
                replaceFragment(screenKey, fragment, screen)
            }
        }
    }

    /**
     * Pops the top entry and drops its key together, keeping the mirror aligned. With no tracked
     * entries it finishes the host.
     */
    private fun goBack() {
        if (!backStackKeys.isEmpty()) {
            fragmentManager.popBackStack()
            backStackKeys.removeLast()
        } else {
            finishHost()
        }
    }

    /**
     * Example: keys [A, B, C, D] with target B gives pos 1 and stepsBack 3. The loop removes two
     * keys, leaving [A, B], and popBackStack("B", 0) pops C and D while keeping B. A key that is
     * not found clears everything.
     */
    private fun backToScreen(screenKey: String?) {
        if (screenKey.isNullOrEmpty()) {
            clearBackStack()
            return
        }

        val pos = backStackKeys.indexOf(screenKey)
        val backStackSize = backStackKeys.size
        if (pos != -1) {
            // drop the keys above the target entry, which itself stays
            val stepsBack = backStackSize - pos
            for (i in 1 until stepsBack) {
                backStackKeys.removeLast()
            }
            fragmentManager.popBackStack(screenKey, 0)
        } else {
            resetStack()
        }
    }

    /**
     * Pops every entry, including the bottom one, and empties the mirror to match.
     */
    private fun clearBackStack() {
        fragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        backStackKeys.clear()
    }

    /**
     * Delegates to clearBackStack; backToScreen calls it when the target key is missing.
     */
    private fun resetStack() {
        clearBackStack()
    }

    /**
     * Gives Replace the same resolve check and warning that startExternalActivity gives Forward.
     */
    private fun startIntentSafely(intent: Intent) {
        if (intent.resolveActivity(hostActivity.packageManager) != null) {
            hostActivity.startActivity(intent)
        } else {
            showCannotResolveWarning()
        }
    }

    private fun syncBackStack() {
        // Resyncs so keys match entries removed outside this class. Any unnamed entry makes
        // requireNotNull throw.
        backStackKeys.clear()
        val count = fragmentManager.backStackEntryCount
        for (i in 0 until count) {
            val entry = fragmentManager.getBackStackEntryAt(i)
            backStackKeys.add(Preconditions.requireNotNull(entry.name))
        }
    }

    /**
     * Names the entry with screenKey so that popBackStack(name, 0) in backToScreen can find it.
     * The key is appended only after commit.
     */
    private fun showFragmentWithBackStack(screenKey: String, fragment: Fragment, command: ru.terrakok.cicerone.Screen) {
        val ft = fragmentManager.beginTransaction()
        configureTransaction(ft, command)
        ft.replace(containerId, fragment)
        ft.addToBackStack(screenKey)
        ft.commit()
        backStackKeys.add(screenKey)
    }

    /**
     * With entries present, the top entry is popped and the new fragment pushed, so the depth
     * stays the same: [A, B] plus Replace C gives [A, C]. With an empty stack, the fragment
     * replaces the container content without a back stack entry, so a following Back finishes the
     * host.
     */
    private fun replaceFragment(screenKey: String, fragment: Fragment, command: ru.terrakok.cicerone.Screen) {
        if (backStackKeys.size > 0) {
            // pop back
            fragmentManager.popBackStack()
            backStackKeys.removeLast()
            // add new
            val ft = fragmentManager.beginTransaction()
            configureTransaction(ft, command)
            ft.replace(containerId, fragment)
            ft.addToBackStack(screenKey)
            ft.commit()
            backStackKeys.add(screenKey)
        } else {
            val ft = fragmentManager.beginTransaction()
            configureTransaction(ft, command)
            ft.replace(containerId, fragment)
            ft.commit()
        }
    }

    /**
     * Reordering is always allowed. Screens that are AccessGuardBase also supply their four
     * animations, because AccessGuardBase is assignable to ScreenAnimations.
     */
    private fun configureTransaction(ft: FragmentTransaction, command: ru.terrakok.cicerone.Screen) {
        ft.setReorderingAllowed(true)
        if (command is AccessGuardBase) {
            val animations: ScreenAnimations = command
            ft.setCustomAnimations(animations.enter, animations.exit, animations.popEnter, animations.popExit)
        }
        transactionModifier?.invoke(ft, command)
    }

    /**
     * Resolves the snackbar host on each call, not once per navigator.
     */
    private fun showCannotResolveWarning() {
        DependencyLocator.resolve<SnackbarHost>(SnackbarHost::class.java, null, null)
            .showPendingMessage(ResourceUtils.getString(StringResources.warning_toast_cannot_resolve_app))
    }

    /**
     * Syncing first drops keys for entries removed outside this class since the last batch, before
     * any command reads backStackKeys.
     */
    override fun applyCommands(commands: Array<ru.terrakok.cicerone.commands.Command>) {
        syncBackStack()
        for (command in commands) {
            applyCommand(command)
        }
    }

    /**
     * Passing null removes the modifier. The change affects only transactions built after this
     * call.
     */
    fun setTransactionModifier(transactionModifier: ((FragmentTransaction, ru.terrakok.cicerone.Screen) -> Unit)?) {
        this.transactionModifier = transactionModifier
    }
}
