/*
 * Shows the result of a device restore attempt. The result is a RestoreStatus read from this
 * fragment's scope under StatusTypeToken's key. onViewCreated binds the views and calls
 * showStatus, which fills in the title and description and then sets the icon, action button and
 * toolbar per group of statuses. Login failures offer the change-email info screen, and a linked
 * device exits the flow. The three link-error statuses send the toolbar, the button and system
 * back to openNextScreen, which opens PIN sign-in when a user id is stored and otherwise opens
 * welcome and sign-in.
 */
package com.zenleza.mockup.sca.restorestatus

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.enrollment.RestoreStatus
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.sca.R
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.widget.ContainedButton

class RestoreStatusFragment : RoutedFragment() {

    override fun getLayoutId() = R.layout.sca_fragment_restore_status

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var actionButton: ContainedButton

    /**
     * Resolved when the fragment is constructed, while the two fields below are resolved on first
     * use.
     */
    private val navigator: ScreenFactory =
        DependencyLocator.resolve(ScreenFactory::class.java, null, null)

    private val preferences: AuthManager by lazy {
        DependencyLocator.resolve(AuthManager::class.java, null, null)
    }

    /**
     * Read from the scope on first access, in onBackPressed or onViewCreated. requireNotNull
     * throws IllegalArgumentException if the scope has no status under this key.
     */
    private val status: RestoreStatus by lazy {
        requireNotNull(
            this.getScopeNotNull().getValue<RestoreStatus>(
                StatusTypeToken().toString()
            )
        )
    }

    private lateinit var toolbar: Toolbar

    /**
     * For link-error statuses the back press is consumed (returns true) and goes to
     * openNextScreen, so it never pops back to the previous screen.
     */
    override fun onBackPressed(): Boolean {
        return when (status) {
            is RestoreStatus.MagicLinkDecodeErrorStatus,
            is RestoreStatus.LinkExpiredStatus,
            is RestoreStatus.FailedToLinkStatus -> {
                openNextScreen()
                true
            }
            else -> super.onBackPressed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        icon = view.findViewById(R.id.icon)
        title = view.findViewById(R.id.title)
        description = view.findViewById(R.id.description)
        actionButton = view.findViewById(R.id.action_button)

        setImmersive(true)

        toolbar = view.findViewById(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        with(toolbar) {
            setNavigationIcon(R.drawable.ic_back_black)
        }

        showStatus(status)
    }

    private fun showStatus(status: RestoreStatus) {
        title.text = status.title
        // A null or empty title or description hides its view. For example, a status with an empty
        // title shows only the description.
        title.visibility = if (status.title.isNullOrEmpty()) View.GONE else View.VISIBLE
        description.text = HtmlFormatter.fromHtmlCompat(status.description)
        description.visibility =
            if (status.description.isNullOrEmpty()) View.GONE else View.VISIBLE

        when (status) {
            is RestoreStatus.LoginFailedStatus,
            is RestoreStatus.LoginFailedDetailStatus,
            is RestoreStatus.LoginFailedRetryStatus -> {
                toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

                with(icon) { setImageResource(R.drawable.sca_ic_not_trusted_device) }

                with(actionButton) {
                    text = getString(R.string.sca_restore_status_no_access_email)
                    // LoginFailedRetryStatus hides the button, so only the other two login-failure
                    // statuses offer the change-email route.
                    visibility =
                        if (status is RestoreStatus.LoginFailedRetryStatus) View.GONE else View.VISIBLE
                    setOnClickListener {
                        activityRouter.navigateTo(
                            navigator.getScreen(ScreenType.SCA_RESTORE_CHANGE_EMAIL_INFO)
                        )
                    }
                }
            }

            is RestoreStatus.MagicLinkDecodeErrorStatus,
            is RestoreStatus.LinkExpiredStatus,
            is RestoreStatus.FailedToLinkStatus -> {
                // Up, the action button and onBackPressed all end in openNextScreen, so a link
                // error is left the same way whichever one is used.
                toolbar.setNavigationOnClickListener { openNextScreen() }

                with(icon) { setImageResource(R.drawable.sca_ic_reject_device) }

                with(actionButton) {
                    visibility = View.VISIBLE
                    text = getString(R.string.content_common_close)
                    setOnClickListener { openNextScreen() }
                }
            }

            is RestoreStatus.DeviceLinkedStatus -> {
                toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

                with(icon) { setImageResource(R.drawable.sca_ic_trusted_device) }

                with(actionButton) {
                    visibility = View.VISIBLE
                    text = getString(R.string.content_common_close)
                    // A linked device ends the whole activity flow instead of returning to an
                    // earlier screen.
                    setOnClickListener {
                        activityRouter.exit()
                    }
                }
            }
        }
    }

    private fun openNextScreen() {
        // The stored user id picks the route: a PIN sign-in when it is present, a fresh start when
        // it is absent.
        val userId = preferences.getObject("user_id_for_pin", String::class.java)
        if (userId != null) {
            // A new scope is filled by ACCESS_CODE_ACTION, and only its id is put into the bundle
            // for the PIN screen.
            val bundle = createScope(block = AccessCodeActionLambda.ACCESS_CODE_ACTION).id.toBundle()
            val screen = navigator.getScreen(ScreenType.AUTH_BY_PIN, bundle)
            // Replaces this status screen, so it is not left behind the PIN screen.
            activityRouter.replaceScreen(screen)
        } else {
            // With no stored user, navigation restarts with welcome as the root and sign-in after
            // it.
            activityRouter.newRootChain(
                navigator.getScreen(ScreenType.WELCOME),
                navigator.getScreen(ScreenType.SIGN_IN)
            )
        }
    }
}
