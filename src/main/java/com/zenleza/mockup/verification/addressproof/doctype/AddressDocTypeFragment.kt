/*
 * Runs the screen where a user picks the type of document used as proof of address. It sits inside
 * a VerificationParentFragment and borrows that parent's toolbar and continue button. Taps become
 * actions sent to a view model scoped to this fragment, and onStateChanged turns each update from
 * it into toolbar, hint, picker or permission work. Continue checks a required-text rule on the
 * chosen type and, if the rule passes, opens a confirmation sheet. The view model is built lazily
 * from the parent's flow view model, so it must not be touched before the fragment is attached.
 */
package com.zenleza.mockup.verification.addressproof.doctype

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.dialog2.CustomBottomSheetDialog
import com.zenleza.mockup.dialog2.PickerItem
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.addressproof.confirm.dialog.AddressDocTypeDialog as ConfirmAddressSheetDialogFragment
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.parent.VerificationParentViewModel
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

class AddressDocTypeFragment : RoutedFragment(), StateChangeListener<AddressDocTypeUpdate> {
    private lateinit var docTypeInputLayout: TextInputLayout
    /**
     * Both parent view models are looked up on first use, because at construction the fragment has
     * no parent.
     */
    private val parentViewModel: VerificationParentViewModel by lazy { findParentViewModel(VerificationParentViewModel::class.java) }
    private val flowViewModel: VerificationFlowViewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    /**
     * This is resolved at construction and also passed to the view model, so the request and the
     * result handling below use the same instance.
     */
    private val permissionManager = resolve(PermissionRequester::class.java)

    override fun getLayoutId() = R.layout.verification_fragment_address_document_type

    /**
     * Exits through the parent's child router, which is the same path as the toolbar back icon,
     * and returns true.
     */
    override fun onBackPressed(): Boolean {
        parentViewModel.childRouter.exit()
        return true
    }

    /**
     * isRestored is ignored, so a replayed update redraws the screen just as a fresh update does.
     */
    override fun onStateChanged(update: AddressDocTypeUpdate, isRestored: Boolean) {
        when (update) {
            AddressDocTypeUpdate.ShowBackIcon -> setupToolbar()
            is AddressDocTypeUpdate.ShowHint -> showHint(update.hint)
            is AddressDocTypeUpdate.ShowOptions -> showDocTypeOptions(update.options)
            is AddressDocTypeUpdate.ShowSelectedDocType -> showDocType(update.option)
            // This only starts the request; a grant or a denial becomes an action in
            // onRequestPermissionsResult.
            AddressDocTypeUpdate.PermissionRequest -> requestPermission()
        }
    }

    /**
     * Assigned in onViewCreated; reading it earlier throws because it is lateinit.
     */
    private lateinit var docTypeEditText: BaseTextInputEditText

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        docTypeInputLayout = view.findViewById(R.id.document_type_input_layout)
        docTypeEditText = view.findViewById(R.id.document_type)
        docTypeEditText.setOnClickListener {
            addressDocTypeViewModel.handleAction(AddressDocTypeAction.ShowOptions)
        }
        // The cast requires the host to be VerificationParentFragment and throws otherwise.
        val parentFragment = parentFragment as VerificationParentFragment

        parentFragment.continueButton.visibility = View.VISIBLE
        parentFragment.continueButton.text = parentFragment.getString(R.string.verification_address_next)
        // The confirmation sheet opens only when the rule below passes, so with no type chosen the
        // required-text rule stops it.
        parentFragment.continueButton.setOnClickListener {
            if (validator.validate()) {
                showConfirmAddressSheet()
            }
        }

        // The rules are rebuilt each time a view is created because they bind to this view's edit
        // text, and onDestroyView detaches them.
        validator.replaceAll {
            rulesFor(docTypeEditText) {
                addRule(RequiredTextValidator(getString(R.string.error_edittext_common_empty)))
            }
        }

        // Subscribing last means every view and listener that an update touches already exists.
        addressDocTypeViewModel.render(viewLifecycleOwner, this, this)
    }

    private fun showHint(hint: String) {
        docTypeInputLayout.hint = hint
    }

    private fun showDocType(option: DocTypeOption) {
        docTypeEditText.setText(option.text)
    }

    private fun setupToolbar() {
        val parentFragment = parentFragment as VerificationParentFragment
        parentFragment.toolbar.setNavigationIcon(R.drawable.ic_back_black)
        parentFragment.toolbar.setNavigationOnClickListener {
            parentViewModel.childRouter.exit()
        }
    }

    override fun onDestroyView() {
        // Pairs with the rule setup in onViewCreated, so the next view gets a fresh set of rules.
        validator.detachAll()
        super.onDestroyView()
    }

    private fun requestPermission() {
        // The callback sends the same action as a granted result, so both paths lead to
        // RequestCameraPermission.
        permissionManager.requestPermission(activity, REQUEST_PERMISSION_CAMERA) {
            addressDocTypeViewModel.handleAction(AddressDocTypeAction.RequestCameraPermission)
        }
    }

    private fun showDocTypeOptions(options: List<DocTypeOption>) {
        // Titles keep the list order, so the picker index points back into options: picking the
        // second title gives index 1 and selects options[1].
        val optionTitles = options.map { PickerItem(it.text) }

        CustomBottomSheetDialog.show(optionTitles,
                fragmentManager = childFragmentManager) { index ->
            addressDocTypeViewModel.handleAction(AddressDocTypeAction.SelectOption(options[index]))
        }
    }

    private fun showConfirmAddressSheet() {
        val fragmentTag = ConfirmAddressSheetDialogFragment::class.java.name
        // The tag lookup stops repeated continue taps from stacking a second sheet while one is
        // showing.
        if (childFragmentManager.findFragmentByTag(fragmentTag) == null) {
            ConfirmAddressSheetDialogFragment().show(childFragmentManager, fragmentTag)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        permissionManager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults,
                granted = {
                    addressDocTypeViewModel.handleAction(AddressDocTypeAction.RequestCameraPermission)
                },
                denied = { _, _ ->
                    addressDocTypeViewModel.handleAction(AddressDocTypeAction.ShowCameraPermission)
                })
    }

    /**
     * The view model is kept in this fragment's viewModelStore, so the factory runs only when no
     * instance is stored there, and a recreated view reuses the same instance.
     */
    private val addressDocTypeViewModel by lazy {
        ViewModelProvider(viewModelStore,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        return AddressDocTypeViewModel(
                                flowViewModel.flow,
                                flowViewModel.fullScreenRouter,
                                resolve(ScreenFactory::class.java),
                                permissionManager) as T
                    }
                }
        ).get(AddressDocTypeViewModel::class.java)
    }

    /**
     * Initialized at construction, before onViewCreated uses it, even though it is declared
     * further down.
     */
    private val validator = ViewRuleManager()

    companion object {
        // Request code passed to the permission requester for the camera request.
        const val REQUEST_PERMISSION_CAMERA = 20000
    }
}
