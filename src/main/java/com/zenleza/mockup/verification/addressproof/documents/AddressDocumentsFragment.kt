/*
 * Shows the address-proof documents screen: a three-column grid of picked files, an add button and
 * an accept button. User actions are sent to AddressDocumentsViewModel as DocumentAction values:
 * photo taps, no PDF viewer found, upload, picker results and loading. Its AddressDocumentsAction
 * updates come back through onStateChanged, either to add an attachment or to show a size-error
 * dialog. Adding a document first goes through a permission request before the picker opens, and a
 * permission result can start that request again. The enabled state of both buttons lives only in
 * the views and follows the adapter's item count.
 */
package com.zenleza.mockup.verification.addressproof.documents

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.attachment2.AttachmentPicker as AttachmentProvider
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.widget.ContainedButton
import com.afollestad.materialdialogs.MaterialDialog

internal class AddressDocumentsFragment : RoutedFragment(), StateChangeListener<AddressDocumentsAction> {

    // region Properties
    private val flowViewModelLazy = lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    private val flowViewModel by flowViewModelLazy

    /**
     * The factory builds the view model on this fragment's own store and reads the parent flow's
     * router and flow. Creating it therefore first resolves the parent VerificationFlowViewModel.
     * It also reads attachmentIntents, which must already be set.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {

            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T =
                    AddressDocumentsViewModel(DependencyLocator.resolve(),
                            flowViewModel.fullScreenRouter,
                            DependencyLocator.resolve(),
                            attachmentIntents,
                            DependencyLocator.resolve(),
                            DependencyLocator.resolve(),
                            flowViewModel.flow) as T
        }).get(AddressDocumentsViewModel::class.java)
    }
    private val viewModel by viewModelLazy

    private lateinit var attachmentIntents: AttachmentProvider

    private val adapter = DocumentsAdapter()
    private val permissionRequester = DependencyLocator.resolve<PermissionRequester>()

    /**
     * Kept so showInfoDialog can skip opening a second dialog while one is still showing.
     */
    private var infoDialog: MaterialDialog? = null

    private lateinit var addDocumentButton: ContainedButton
    private lateinit var acceptButton: ContainedButton

    override fun getLayoutId(): Int = R.layout.verification_fragment_address_documents
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This must run before onViewCreated first touches viewModel, because the view model
        // factory passes this picker in.
        attachmentIntents = AttachmentProvider(requireActivity(), DependencyLocator.resolve())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            setImmersive(true)
            applyTopInsetAsPadding()
            setTitle(R.string.verification_address_toolbar_title)
            setNavigationIcon(R.drawable.ic_close_black)
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }
            inflateToolbarMenu(R.menu.common_info_gray_always_visible)
            setOnMenuItemClickListener {
                showInfoDialog(R.string.verification_address_documents_requirements_title,
                        R.string.verification_address_documents_requirements_content)
                true
            }
        }

        // Image taps go to the view model with the item's value, while PDF taps open an external
        // viewer below.
        adapter.onImageClick = { Uri ->
            viewModel.handleAction(DocumentAction.ViewPhotoAction(Uri))
        }
        adapter.onPdfClick = { Uri ->
            val openIntent = Intent(Intent.ACTION_VIEW).apply {
                // The authority is the app package name plus ".provider". The read flag lets the
                // viewer open the content URI, and NO_HISTORY keeps the viewer off the back stack.
                val uri = FileProvider.getUriForFile(requireContext(), activity?.applicationContext?.packageName + ".provider", Uri)
                setDataAndType(uri, "application/pdf")
                flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NO_HISTORY
            }
            val intent = Intent.createChooser(openIntent, getString(R.string.common_chooser_title))
            if (openIntent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(intent)
            } else {
                // This branch runs when no installed app resolves the plain ACTION_VIEW PDF
                // intent; the chooser intent is not the one checked.
                viewModel.handleAction(DocumentAction.AppNotFoundAction)
            }
        }
        // After a removal, adding is allowed again, and accept stays on only while items remain;
        // for example, removing the only item disables accept.
        adapter.onRemoveClick = {
            if (!addDocumentButton.isEnabled) {
                addDocumentButton.isEnabled = true
            }
            acceptButton.isEnabled = adapter.itemCount != 0
        }

        view.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@AddressDocumentsFragment.adapter
        }

        addDocumentButton = view.findViewById<ContainedButton>(R.id.button_add_document).apply {
            setOnClickListener {
                requestAddDocumentPermission()
            }
        }
        acceptButton = view.findViewById<ContainedButton>(R.id.button_accept).apply {
            setOnClickListener {
                // Sends the adapter's current documents list as the upload payload.
                viewModel.handleAction(DocumentAction.UploadDocumentsAction(adapter.documents))
            }
        }

        // Subscribes this fragment to view model updates for the view's lifetime, and they arrive
        // in onStateChanged.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: AddressDocumentsAction, wasChanged: Boolean) {
        // wasChanged is not consulted, so every delivered update is acted on.
        when (update) {
            AddressDocumentsAction.FileSizeError ->
                showInfoDialog(R.string.verification_address_documents_file_size_error_title,
                        R.string.verification_address_documents_file_size_error_content)
            is AddressDocumentsAction.AttachmentAdded ->
                addAttachment(update.attachment, update.position)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Picker results are not read here; they are wrapped with their request and result codes
        // and handed to the view model.
        val action = DocumentAction.ActivityResultAction(requestCode, resultCode, data)
        viewModel.handleAction(action)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // arrayOf(*permissions) copies the received array into a plain Array<String>. The lambda
        // lets the requester start requestAddDocumentPermission again.
        permissionRequester.onRequestPermissionsResult(activity, requestCode, arrayOf(*permissions), grantResults, {
            requestAddDocumentPermission()
        })
    }
    // endregion

    // region Actions
    private fun addAttachment(attachment: FileSource, position: Int) {
        adapter.addAttachment(attachment)
        // position acts as a cap. For example, with position 5, the add that brings the count to
        // five disables the add button, while accept turns on at the first add.
        if (adapter.itemCount == position) {
            addDocumentButton.isEnabled = false
        }
        if (!acceptButton.isEnabled) {
            acceptButton.isEnabled = true
        }
    }

    private fun requestAddDocumentPermission() {
        // The callback opens the document picker for this fragment and then reports LoadingAction
        // to the view model.
        permissionRequester.requestPermission(activity, 20001) {
            attachmentIntents.openDocumentPicker(true, this)
            viewModel.handleAction(DocumentAction.LoadingAction)
        }
    }

    private fun showInfoDialog(titleRes: Int, msgRes: Int) {
        // A null dialog counts as not showing, so a new dialog opens unless one is already up, and
        // the new dialog replaces the stored reference.
        if (infoDialog?.isShowing != true) {
            infoDialog = MaterialDialog(requireContext()).apply {
                title(titleRes)
                message(msgRes)
                positiveButton(R.string.btn_dialog_common_ok)
            }
                    .also { it.show() }
        }
    }
    // endregion
}
