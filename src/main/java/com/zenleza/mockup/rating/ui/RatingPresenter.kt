/*
 * Drives the rating prompt. On restore it asks the widget factory for a RatingAlert and pushes it
 * to the view. Each button reports the user's choice to RatingManager and then reads the alert's
 * resulting state. A POSITIVE or NEGATIVE state ends the flow with navigation. Any other state
 * binds a fresh alert, so the dialog can move on to a follow-up prompt.
 */
package com.zenleza.mockup.rating.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.screen.WidgetFactory2
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.rating.RatingAlert
import com.zenleza.mockup.rating.RatingManager
import com.zenleza.mockup.rating.RatingStore
import com.zenleza.mockup.rating.RatingType
import com.zenleza.mockup.resources7.StringResources

class RatingPresenter : BasePresenter(), RatingActions  {

    private val alertManager = DependencyLocator.resolve<WidgetFactory2>()

    lateinit var view: RatingCallback
    lateinit var navigator: RatingNavigator
    /**
     * This is set only by bindAlert. The button handlers and onBackPressed read it, so they must
     * not run before onRestoreState has bound an alert.
     */
    lateinit var alert: RatingAlert

    private var intent: Intent? = null

    fun setViewModel(viewModel: ProgressView2) = Unit

    override fun onStart() {
        super.onStart()
        RatingManager.applyState(RatingStore.state)
    }

    private fun bindAlert() {
        // The cast throws ClassCastException if the factory's RATING widget kind is not a
        // RatingAlert.
        alert = alertManager.createWidget(WidgetType.RATING).kind as RatingAlert
        view.onRatingResult(alert)
    }

    override fun onPositive() {
        RatingManager.run {
            cancelAlert(alert)
            // The state is checked after cancelAlert, so the branch follows whatever state
            // RatingManager leaves on the alert.
            when {
                alert.state == RatingType.NEGATIVE ->
                    navigator.close()
                alert.state == RatingType.POSITIVE -> {
                    navigator.close()
                }
                else -> bindAlert()
            }
        }
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        intent = SingleBundle.fromBundle(args, Intent::class.java)
        bindAlert()
    }

    override fun onBackPressed(): Boolean {
        RatingManager.applyAlertState(alert)
        // The alert state is recorded first. Returning false then leaves the back press unconsumed
        // for the base handling.
        return false
    }

    override fun onNegative() {
        RatingManager.run {
            confirmAlert(alert)
            when(alert.state) {
                RatingType.POSITIVE -> {
                    // With in-app review disabled, it falls back to the store page for this app's
                    // package. The screen closes in both cases.
                    if (DependencyLocator.resolve<ConfigHolder>().config.isInAppReviewEnabled) {
                        navigator.openInAppRating()
                    } else {
                        navigator.openUri(Uri.parse("market://details?id=${ResourceUtils.appContext().packageName}"))
                    }
                    navigator.close()
                }
                RatingType.NEGATIVE -> {
                    // Builds a SENDTO mailto intent with a localized subject and the device model
                    // as its body text. It is offered through a chooser, and failures are only
                    // logged.
                    val emailIntent = Intent(Intent.ACTION_SENDTO)
                    emailIntent.data = Uri.fromParts("mailto", "support@mail.example", null)
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, ResourceUtils.getString(StringResources.content_alert_rating_email_title))
                    emailIntent.putExtra(Intent.EXTRA_TEXT, DeviceUtils.deviceModel)
                    emailIntent.putExtra(Intent.EXTRA_EMAIL, "support@mail.example")
                    navigator.startEmailChooser(emailIntent)
                    navigator.close()
                }
                else -> bindAlert()
            }
        }
    }
}
