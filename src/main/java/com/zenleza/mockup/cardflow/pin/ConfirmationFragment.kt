/*
 * Shows a confirmation code screen with the payment amount above the code entry, and passes back,
 * code change and resend events to the presenter. handleAction has to run before onRestoreState,
 * and onViewCreated has to have built payAmountView by then, because onRestoreState reads both
 * lateinit fields and unset ones throw. onViewCreated also styles the toolbar, whose close icon
 * sends a back press to the activity from uiContext.dialog, and puts the amount view first in the
 * inner container.
 */
package com.zenleza.mockup.cardflow.pin

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.resources6.ColorRes
import com.zenleza.mockup.resources6.DrawableIds
import com.zenleza.mockup.resources6.StringResourceIds
import com.zenleza.mockup.resources6.ViewIds
import com.zenleza.mockup.confirm.ConfirmationCodeFragment
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.MoneyFormatter

internal class ConfirmationFragment : ConfirmationCodeFragment(), PinFlowHandler {

    lateinit var presenter: PinFlowCallbacks

    private lateinit var params: ConfirmationParams

    private lateinit var payAmountView: TextView

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)

        // A hidden amount is taken out of the layout with GONE and never formatted, so its text
        // stays empty.
        if (params.amountHidden) {
            payAmountView.visibility = View.GONE
        } else {
            payAmountView.text = MoneyFormatter.formatCurrency(params.amount, params.currency)
        }
    }

    override fun onBackClicked() {
        presenter.hideProgress()
    }

    override fun onCodeChanged(newCode: String) {
        presenter.showMessage(newCode)
    }

    override fun onResendClick() {
        presenter.showProgress()
    }

    override fun handleAction(data: ConfirmationParams) {
        // Throws NullPointerException when the params were built without withSmsParams, and params
        // is then left unset.
        setListener(data.smsParams!!)

        this.params = data
    }

    override fun onViewCreated(context: View, savedInstanceState: Bundle?) {
        super.onViewCreated(context, savedInstanceState)

        val toolbarView = context.findViewById<Toolbar>(ViewIds.toolbar)

        setWindowFlag(false)

        toolbarView.applyTopInsetAsPadding()
        toolbarView.title = ResourceUtils.getString(StringResourceIds.toolbar_text_common_confirmation)
        toolbarView.setNavigationIcon(DrawableIds.ic_close_white)
        toolbarView.setNavigationOnClickListener {
            // A null activity makes the close icon do nothing.
            val activity: ComponentActivity? = uiContext.dialog

            activity?.onBackPressed()
        }

        payAmountView = TextView(context.context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 32f)
            setTextColor(ResourceUtils.getColor(ColorRes.white))

            // Side margins are 8dp converted to pixels for this device, and the horizontal
            // centring only takes effect in a LinearLayout parent.
            layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT).also {
                it.leftMargin = DeviceUtils.dpToPx(context.context, 8)
                it.rightMargin = DeviceUtils.dpToPx(context.context, 8)
                it.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        context.findViewById<ViewGroup>(ViewIds.info_container).findViewById<ViewGroup>(ViewIds.container).apply {
            // Index 0 puts the amount above any views already in the container.
            addView(payAmountView, 0)
        }
    }
}
