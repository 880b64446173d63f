/*
 * Shows a bottom sheet of account types the user can bind and acts on the one tapped. The list is
 * read from the current scope under the string form of FreelancerListTypeToken and fed to
 * FreelancerListAdapter, whose click callback is the single entry point for actions. Most choices
 * dispatch an AccountListState to the parent TransferOutFreelancerViewModel and close the sheet.
 * TO_YANDEX instead fetches a link through ListRequests behind a progress dialog, then closes the
 * sheet and opens a web view screen after a delay.
 */
package com.zenleza.mockup.transfer.freelancer.list.bindaccount

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.linkedaccount.AccountLinkRequest
import com.zenleza.mockup.linkedaccount.DataWrapper
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.BaseDialog
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.mainThreadHandler
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.transfer.freelancer.list.AccountListState
import com.zenleza.mockup.transfer.freelancer.list.BindAccountData
import com.zenleza.mockup.transfer.freelancer.list.TransferOutFreelancerViewModel
import com.zenleza.mockup.bankfield.help.TransferMethod
import com.zenleza.mockup.bankfield.help.getPaymentType
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.g1.webview.PageConfig
import com.zenleza.mockup.widget.ProgressDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.afollestad.materialdialogs.MaterialDialog

internal class BindAccountBottomSheetDialog : BottomSheetBaseDialog() {

    /**
     * Resolved on first use only, which happens inside the click handler after the dialog is
     * attached to its parent.
     */
    private val viewModelLazy = lazy {
        findParentViewModel(TransferOutFreelancerViewModel::class.java)
    }

    private val adapter = FreelancerListAdapter()
    private val interactor = ListRequests()

    private var linkDisposable: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * Kept so showProgressDialog can tell whether a spinner is already up; after a hide the stale
     * reference stays and the next show replaces it.
     */
    private var progressDialog: BaseDialog? = null

    /**
     * This field and activityProvider are resolved when the dialog object is constructed, not when
     * it is shown.
     */
    private val snackBar: SnackbarHost =
        DependencyLocator.resolve(SnackbarHost::class.java, null, null)

    private val activityProvider: ActivityTracker =
        DependencyLocator.resolve(ActivityTracker::class.java, null, null)

    /**
     * Read once, on the first refreshItems call; requireNotNull throws IllegalArgumentException if
     * the scope holds no list under this key.
     */
    private val accountsLazy = lazy {
        requireNotNull(getScopeNotNull().getValue<List<BindAccountData>>(FreelancerListTypeToken().toString()))
    }

    private val webViewRouter = DependencyLocator.resolve(ScreenFactory::class.java, null, null)

    private fun refreshItems() {
        adapter.setItems(getAccountItems())
        adapter.notifyDataSetChanged()
    }

    private fun getAccountItems() = accountsLazy.value

    private fun getViewModel(): TransferOutFreelancerViewModel {
        return viewModelLazy.value
    }

    /**
     * Sends an AccountLinkRequest built from the item's payment type; on success hands the
     * response to openLinkWebView, on error shows the error message in a snackbar.
     */
    private fun linkAccount(bindData: BindAccountData) {

        val method = bindData.transferType.getPaymentType()

        linkDisposable = interactor.fetchTransferResult(AccountLinkRequest(method))
            .doOnSubscribe {
                showProgressDialog(visible = true)
            }
            .doFinally {
                showProgressDialog(visible = false)
            }
            .subscribeMaybe({
                openLinkWebView(it, bindData)
            }, { error ->
                snackBar.showSnackbar(error.message)
            })
    }

    /**
     * Builds a one-entry scope holding the link URL from the response and routes to the web view
     * screen that matches the transfer type.
     */
    private fun openLinkWebView(wrapper: DataWrapper, bindData: BindAccountData) {

        val dismissDialogAction = {
            dismiss()
        }

        // The web view is opened after a short delay, while the dialog is dismissed right away.
        mainThreadHandler().postDelayed({
            // Looked up when the delayed block runs, after dismiss has already been called; an
            // activity that is not a ScreenNavigatorHolder yields null.
            val navigator = (activityProvider.currentActivity as? ScreenNavigatorHolder)?.navigator
            if (navigator == null) {
                LogDispatcher.logMessage("No activity with a router found to push fragment into. Dismissing...")
                dismissDialogAction()
                return@postDelayed
            }

            // The screen receives only the scope id; the PageConfig, whose url is null when the
            // response has no data, is stored under LinkAccountTypeToken's string form.
            val linkScope = createScope {
                setValue(LinkAccountTypeToken().toString(), PageConfig(url = wrapper.data?.followLink))
            }

            // Only TO_YANDEX and TO_WEBMONEY map to a screen, and the click handler sends only
            // TO_YANDEX here.
            when (bindData.transferType) {
                TransferMethod.TO_YANDEX -> navigator.navigateTo(webViewRouter.getScreen(ScreenType.LINK_YANDEX_WEB_VIEW, linkScope.id.value))
                TransferMethod.TO_WEBMONEY -> navigator.navigateTo(webViewRouter.getScreen(ScreenType.LINK_WEBMONEY_WEB_VIEW, linkScope.id.value))
                else -> error("unsupported link")
            }
        }, 500)

        dismissDialogAction()
    }

    private fun showLimitDialog(transferType: TransferMethod) {

        // The wallet types share one template filled with the method's own title; phone and linked
        // card have their own messages.
        val error = when (transferType) {
            TransferMethod.TO_MOBILE_PHONE -> getString(com.zenleza.mockup.resources3.StringResources.transfer_freelancer_mobile_limit_exceeds)
            TransferMethod.EXTERNAL_CARD_IN -> getString(com.zenleza.mockup.resources3.StringResources.transfer_to_linked_card_limit_exceeds)
            TransferMethod.TO_WEBMONEY,
            TransferMethod.TO_YANDEX,
            TransferMethod.TO_QIWI -> String.format(getString(com.zenleza.mockup.resources3.StringResources.transfer_freelancer_account_limit_exceeds), getString(transferType.titleResId))
            else -> ""
        }

        MaterialDialog(requireContext()).apply {
            message(null, error)
            positiveButton(com.zenleza.mockup.resources3.StringResources.btn_dialog_common_ok, click = { it.dismiss() })
        }.show()
    }

    private fun showProgressDialog(visible: Boolean) {
        if (visible) {
            // A new spinner is created only when none is showing, so dialogs do not stack; the
            // keyboard is hidden first.
            if (progressDialog == null || (progressDialog != null && !progressDialog!!.isShowing)) {
                DeviceUtils.hideKeyboard(activity)

                progressDialog = ProgressDialog(requireContext())
                progressDialog?.show()
            }
        } else {
            if (progressDialog != null && progressDialog!!.isShowing) {
                progressDialog?.dismiss()
            }
        }
    }

    /**
     * Disposing before super.dismiss stops a pending link request from reaching openLinkWebView or
     * the snackbar after the sheet is gone.
     */
    override fun dismiss() {
        linkDisposable?.dispose()
        linkDisposable = null
        super.dismiss()
    }

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)
        val layout = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet).notNull()

        // Posted rather than run inline, so the expand happens after the current show callback
        // returns.
        layout.post(BottomSheetExpandRunnable(layout))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(com.zenleza.mockup.resources3.LayoutResources.transferfreelancer_fragment_bind_account, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<RecyclerView>(com.zenleza.mockup.resources3.ViewIds.recycler_view).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@BindAccountBottomSheetDialog.adapter
        }
        // Set before refreshItems fills the list; an unavailable item only shows its limit message
        // and leaves the sheet open.
        adapter.setClickCallback { item ->
            if (item.available) {
                when (item.transferType) {
                    TransferMethod.EXTERNAL_CARD_IN -> {
                        // The sheet closes first, then EXTERNAL_CARD_IN is bound in ServiceLocator
                        // under the transferMethod key; the view model is not notified.
                        dismiss()

                        DependencyLocator.resolve(ServiceLocator::class.java, null, null).bind(ServiceLocator.DataKey.transferMethod(), TransferMethod.EXTERNAL_CARD_IN)
                    }
                    TransferMethod.TO_MOBILE_PHONE -> {
                        getViewModel().dispatch(AccountListState.RefreshState)
                        dismiss()
                    }
                    TransferMethod.TO_QIWI -> {
                        getViewModel().dispatch(AccountListState.RetryState)
                        dismiss()
                    }
                    TransferMethod.TO_WEBMONEY -> {
                        getViewModel().dispatch(AccountListState.FooterState)
                        dismiss()
                    }
                    TransferMethod.TO_YANDEX -> {
                        // The sheet stays open until the link request succeeds, when
                        // openLinkWebView closes it.
                        linkAccount(item)
                    }
                    TransferMethod.BANK_ACCOUNT_PERSONAL -> {
                        getViewModel().dispatch(AccountListState.HeaderState)
                        dismiss()
                    }
                    else -> throw NotImplementedError()
                }
            } else {
                showLimitDialog(item.transferType)
            }
        }
        refreshItems()
    }
}
