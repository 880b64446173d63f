/*
 * Shows a screen that waits for an operation to be confirmed elsewhere, and renders the updates
 * pushed by a view model that a subclass supplies. onViewCreated binds the views, wires clicks to
 * view model actions and subscribes through render. From then on onStateChanged applies each
 * update. The countdown and the resend button never show together: a timer update hides resend,
 * and the resend update hides and cancels the countdown. When the countdown ends, the fragment
 * reports it to the view model, which answers with the resend update.
 */
package com.zenleza.mockup.sca.okay.ui.waiting

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.sca.DrawableIds
import com.zenleza.mockup.sca.LayoutIds
import com.zenleza.mockup.sca.ViewIds
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.info.InfoView

abstract class ScaWaitingConfirmationFragment : RoutedFragment(),
    StateChangeListener<ScaWaitingConfirmationUpdate> {

    override fun getLayoutId(): Int = LayoutIds.sca_fragment_waiting_confirmation
    abstract fun createViewModel(): ScaWaitingConfirmationViewModel
    private lateinit var toolbar: Toolbar
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var infoView: InfoView
    private lateinit var resend: ContainedButton
    private lateinit var noAccess: TextView

    /**
     * Created on first use. The factory calls createViewModel only when the fragment's view model
     * store holds no instance yet, so a retained view model is reused across configuration changes
     * instead of being built again.
     */
    private val viewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return createViewModel() as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(ScaWaitingConfirmationViewModel::class.java)
    }

    private fun setDescription(description: String, argument: String?) {
        // The argument is wrapped in bold tags before substitution. For example, format "Code sent
        // to %s" with argument "X" gives "Code sent to <b>X</b>", which the HTML formatter then
        // renders with X in bold.
        val descriptionWithArgument = String.format(description, "<b>$argument</b>")
        this.description.text = HtmlFormatter.instance.fromHtmlCompat(descriptionWithArgument)
    }
    private fun showTimer(timeoutMs: Long) {
        resend.visibility = View.GONE
        infoView.visibility = View.VISIBLE
        // On expiry the view model turns TimerExpiredAction into ResendVisibleUpdate, which
        // arrives in showResend below.
        infoView.startCountdown(timeoutMs) {
            viewModel.onAction(ScaWaitingConfirmationAction.TimerExpiredAction)
        }
    }
    private fun showResend() {
        resend.visibility = View.VISIBLE
        infoView.visibility = View.GONE
        // Cancelling stops a running countdown from firing TimerExpiredAction after resend is
        // already shown.
        infoView.cancelCountdown()
    }

    override fun onStateChanged(update: ScaWaitingConfirmationUpdate, hasChanged: Boolean) {
        when (update) {
            is ScaWaitingConfirmationUpdate.TitleUpdate ->
                title.text = update.text
            is ScaWaitingConfirmationUpdate.DescriptionUpdate ->
                setDescription(update.description, update.argument)
            is ScaWaitingConfirmationUpdate.InfoTextUpdate ->
                infoView.setText(update.text)
            is ScaWaitingConfirmationUpdate.TimerUpdate ->
                showTimer(update.timeoutMillis)
            ScaWaitingConfirmationUpdate.ResendVisibleUpdate ->
                showResend()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(ViewIds.toolbar)
        val logo: ImageView = view.findViewById(ViewIds.image)
        title = view.findViewById(ViewIds.title)
        description = view.findViewById(ViewIds.description)
        infoView = view.findViewById(ViewIds.infoView)
        resend = view.findViewById(ViewIds.resend)
        noAccess = view.findViewById(ViewIds.no_access)

        setImmersive(true)

        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        noAccess.setOnClickListener {
            viewModel.onAction(ScaWaitingConfirmationAction.NoAccessAction)
        }
        resend.setOnClickListener {
            viewModel.onAction(ScaWaitingConfirmationAction.ResendAction)
        }

        // Subscribed last because onStateChanged writes to the lateinit views, which must already
        // be bound.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
