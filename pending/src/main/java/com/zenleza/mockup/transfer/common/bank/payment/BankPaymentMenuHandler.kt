package com.zenleza.mockup.transfer.common.bank.payment

import android.content.Context
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.inflateMenu
import com.zenleza.mockup.drawable.R
import com.zenleza.mockup.template.PaymentTemplate as BankTransferTemplateInfo
import com.zenleza.mockup.format.PhoneValidator as Validator
import com.zenleza.mockup.widget.CurrencyMoneyEditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

internal class BankPaymentMenuHandler(
    private val viewModel: BaseToBankPaymentViewModel,
    private val context: Context,
    private val rootView: View
) {

    /**
     * Looked up on every access rather than cached, so it always reads the view currently in
     * rootView.
     */
    private val moneyEditText: CurrencyMoneyEditText
        get() = rootView.findViewById(R.id.money_edit_text)

    private val toolbar: Toolbar
        get() = rootView.findViewById(R.id.toolbar)

    /**
     * Unknown ids return false so the caller can pass the item on to other handlers.
     */
    fun onMenuItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.limits -> showLimitsDialog()
            R.id.help -> showHelpDialog()
            R.id.edit -> showEditMenu()
            else -> {
                false
            }
        }
    }

    private fun handleMenuItem(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.edit_template_name -> {
                // Requires the toolbar tag to hold a BankTransferTemplateInfo; any other tag value
                // makes this cast throw.
                showEditNameDialog(toolbar.tag as BankTransferTemplateInfo)
                true
            }
            R.id.edit_template -> {
                viewModel.dispatch(BankPaymentAction.Submitted)
                true
            }
            R.id.delete -> {
                showDeleteConfirmDialog()
                true
            }
            else -> {
                false
            }
        }
    }

    private fun showDeleteConfirmDialog() {
        MaterialDialog(context).apply {
            message(R.string.content_templates_dialog_confirm_delete_body)
            positiveButton(R.string.btn_dialog_common_ok) {
                viewModel.dispatch(BankPaymentAction.Cleared)
            }
            negativeButton(R.string.btn_dialog_common_cancel)
            show()
        }
    }

    private fun showEditNameDialog(template: BankTransferTemplateInfo) {
        val content = LayoutInflater.from(context).inflate(R.layout.transfercommon_fragment_templates_edit_name_dialog, null)
        val editText = content.findViewById<TextInputEditText>(R.id.edit_text)
        val inputLayout = content.findViewById<TextInputLayout>(R.id.input_layout)
        // Spans are cleared before the text is set, so the name is shown without styling left from
        // earlier edits.
        editText.text?.clearSpans()
        editText.setText(template.templateName)
        // Places the cursor after the name; a null name puts it at 0.
        editText.setSelection(template.templateName?.length ?: 0)
        MaterialDialog(context).apply {
            title(R.string.content_template_edit)
            // Buttons must call dismiss() themselves, so an invalid name keeps the dialog open
            // with the error shown.
            noAutoDismiss()
            customView(view = content, scrollable = false)
            positiveButton(R.string.content_common_save) {
                val name = "${editText.text}"
                if (Validator.isValidName(name)) {
                    viewModel.dispatch(BankPaymentAction.TemplateSelected(templateName = name))
                    dismiss()
                } else {
                    inputLayout.error = ResourceUtils.getString(R.string.error_templates_edit_name_invalid_format)
                }
            }
            negativeButton(R.string.btn_dialog_common_cancel) {
                dismiss()
            }
            show()
        }
    }

    private fun showHelpDialog(): Boolean {
        MaterialDialog(context).apply {
            customView(R.layout.transfercommon_dialog_to_bank_help, scrollable = true)
            title(R.string.content_common_help)
            negativeButton(R.string.content_common_close)
            show()
        }

        return true
    }

    private fun showLimitsDialog(): Boolean {
        // Limits are requested through the view model with the amount currently entered, not shown
        // here directly.
        viewModel.dispatch(BankPaymentAction.AmountEntered(moneyEditText.amount))
        return true
    }

    private fun showEditMenu(): Boolean {
        // Returns false, leaving the click unconsumed, when the edit action has no view in the
        // toolbar to anchor the popup to.
        val anchor = toolbar.findViewById<View>(R.id.edit) ?: return false
        val popupMenu = PopupMenu(context, anchor)
        popupMenu.inflateMenu(popupMenu.menu, R.menu.transfercommon_template_edit_bank_popup)
        val delete = popupMenu.menu.findItem(R.id.delete)
        if (delete != null) {
            val title = SpannableString(delete.title)
            // Colors the whole delete title, from index 0 to its length, in the accent red.
            title.setSpan(ForegroundColorSpan(ResourceUtils.getColor(R.color.accent_red)), 0, title.length, 0)
            delete.title = title
        }
        popupMenu.setOnMenuItemClickListener {
            handleMenuItem(it)
        }
        popupMenu.show()
        return true
    }
}
