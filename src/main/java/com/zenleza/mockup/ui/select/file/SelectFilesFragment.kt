/*
 * Runs an abstract screen where the user builds a list of attachments, shown in a three-column
 * grid. Button taps, image taps and activity results go to the view model as SelectFilesEvent
 * values. The view model answers through onStateChanged with SelectFilesUpdate values, which
 * either add to the adapter or show a dialog. The picker is opened only through the permission
 * request, and onCreate must set attachmentIntents before anything reads viewModel.
 */
package com.zenleza.mockup.ui.select.file

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.attachment2.AttachmentPicker
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.widget.ContainedButton
import com.afollestad.materialdialogs.MaterialDialog

/**
 * File selection (document selection) fragment.
 *
 * Extend this fragment to let the user pick a list of documents.
 */
internal abstract class SelectFilesFragment : RoutedFragment(),
    StateChangeListener<SelectFilesUpdate> {

    /**
     * Text of the title view on this fragment.
     */
    abstract val titleText: String

    /**
     * Screen-specific value passed to [SelectFilesViewModel].
     */
    abstract val dependencies: ScreenType

    override fun getLayoutId(): Int = R.layout.ui_fragment_select_files

    /**
     * The adapter is a field, so it outlives the view, and onViewCreated attaches the same
     * instance to each new grid.
     */
    private val adapter = SelectedFilesAdapter()

    private val permissionManager =
        DependencyLocator.resolve<PermissionRequester>()

    private lateinit var addDocumentButton: ContainedButton
    private lateinit var acceptButton: ContainedButton
    private lateinit var attachmentIntents: AttachmentPicker
    /**
     * This is the last dialog shown; showMessageDialog checks it so two dialogs never stack.
     */
    private var dialog: MaterialDialog? = null

    /**
     * Lazy because the factory reads activityRouter, dependencies and the lateinit
     * attachmentIntents. The first access must come after attachmentIntents is set in onCreate, or
     * the lateinit read throws. The view model lives in this fragment's viewModelStore, so it is
     * kept across configuration changes; onCreate gives it each new activity's picker.
     */
    private val viewModel: SelectFilesViewModel by lazy {
        // The factory ignores clazz and always builds SelectFilesViewModel, so the unchecked cast
        // holds only because get asks for that class.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return SelectFilesViewModel(
                    DependencyLocator.resolve(),
                    activityRouter,
                    DependencyLocator.resolve(),
                    attachmentIntents,
                    DependencyLocator.resolve(),
                    DependencyLocator.resolve(),
                    dependencies,
                    this@SelectFilesFragment.getScopeNotNull()
                ) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(SelectFilesViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachmentIntents = AttachmentPicker(requireActivity(), DependencyLocator.resolve())
        // A view model kept across a configuration change still holds the previous activity's
        // picker, so it is handed this activity's.
        viewModel.attachmentIntents = attachmentIntents
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // The lambda is handed to permissionManager, which decides from the request code and
        // results whether to call it; when it is called, control goes back through openFilePicker.
        permissionManager.onRequestPermissionsResult(activity, requestCode, permissions,
            grantResults, {
                openFilePicker()
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)

        setImmersive(true)
        toolbar.applyTopInsetAsPadding()

        toolbar.setTitle(R.string.verification_address_toolbar_title)
        toolbar.setNavigationIcon(R.drawable.ic_close_black)
        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        toolbar.inflateToolbarMenu(R.menu.common_info_gray_always_visible)

        // Every menu item click shows the requirements dialog and returns true, so the click
        // counts as handled.
        toolbar.setOnMenuItemClickListener {
            showMessageDialog(R.string.verification_address_documents_requirements_title,
                R.string.verification_address_documents_requirements_content)
            true
        }

        view.findViewById<TextView>(R.id.title).setText(titleText)

        // Image taps go to the view model, while document taps are handled locally below.
        adapter.onImageClick = { file ->
            viewModel.handleAction(SelectFilesEvent.FileSelected(file))
        }

        // The document is exposed as a content URI under the authority "<package>.provider" with
        // MIME type application/pdf. FLAG_GRANT_READ_URI_PERMISSION lets the viewer read it, and
        // NO_HISTORY keeps the viewer out of the back stack. The chooser is launched only if some
        // activity resolves the plain intent; otherwise the view model gets NoAppToOpen.
        adapter.onDocumentClick = { file ->
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = FileProvider.getUriForFile(requireContext(), "${activity?.applicationContext?.packageName}.provider", file)
            intent.setDataAndType(uri, "application/pdf")
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY or Intent.FLAG_GRANT_READ_URI_PERMISSION)

            val chooser = Intent.createChooser(intent, getString(R.string.common_chooser_title))
            if (intent.resolveActivity(requireActivity().packageManager) != null) {
                startActivity(chooser)
            } else viewModel.handleAction(SelectFilesEvent.NoAppToOpen)

        }

        // Whenever the adapter reports a change, the add button is switched back on and accept
        // stays enabled only while the list is non-empty.
        adapter.onChanged = {
            if (!addDocumentButton.isEnabled) {
                addDocumentButton.isEnabled = true
            }

            acceptButton.isEnabled = adapter.itemCount != 0
        }

        with (view.findViewById<RecyclerView>(R.id.recycler_view)) {
            layoutManager = GridLayoutManager(requireContext(), 3)
            adapter = this@SelectFilesFragment.adapter
        }

        addDocumentButton = view.findViewById(R.id.button_add_document)
        addDocumentButton.setOnClickListener {
            openFilePicker()
        }

        acceptButton = view.findViewById(R.id.button_accept)
        acceptButton.setOnClickListener {
            // Accept sends whatever the adapter holds at the moment of the click.
            viewModel.handleAction(SelectFilesEvent.AcceptDocuments(adapter.attachments))
        }

        // Kept last, because onStateChanged reads the lateinit buttons, so they are assigned
        // before the view model is asked to render.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    override fun onStateChanged(update: SelectFilesUpdate, isRestored: Boolean) {
        // isRestored is not read, so restored and fresh updates are handled the same way.
        when (update) {
            is SelectFilesUpdate.AttachmentAdded -> onDocumentAdded(update.attachment, update.index)
            SelectFilesUpdate.FileTooLarge -> showMessageDialog(
                R.string.verification_address_documents_file_size_error_title,
                R.string.verification_address_documents_file_size_error_content)
        }
    }


    /**
     * maxIndex acts as the cap on the attachment count. With a cap of 3 and 2 items, the add
     * brings the count to 3 and disables the add button. A further AttachmentAdded then finds 3 >=
     * 3 and returns early, so it is dropped.
     */
    private fun onDocumentAdded(document: FileSource, maxIndex: Int) {
        if (adapter.itemCount >= maxIndex) return
        adapter.addAttachment(document)

        if (adapter.itemCount == maxIndex) {
            addDocumentButton.isEnabled = false
        }

        // Any successful add leaves the list non-empty, so accept becomes usable.
        if (!acceptButton.isEnabled) {
            acceptButton.isEnabled = true
        }
    }

    private fun openFilePicker() {
        // The request code 20001 is what comes back to onRequestPermissionsResult. On the
        // callback, the picker is opened with this fragment as caller so its result arrives in
        // onActivityResult here, and the view model is then told about the grant.
        permissionManager.requestPermission(activity, 20001) {
            attachmentIntents.openDocumentPicker(true, this@SelectFilesFragment)
            viewModel.handleAction(SelectFilesEvent.PermissionGranted)
        }
    }

    private fun showMessageDialog(@StringRes titleResId: Int, @StringRes messageResId: Int) {
        // If a dialog is already showing, the new message is dropped, not queued. For example,
        // tapping info while the file-size error is open does nothing.
        if (dialog?.isShowing != true) {
            val messageDialog = MaterialDialog(requireContext())
            messageDialog.title(titleResId)
            messageDialog.message(messageResId)
            messageDialog.positiveButton(R.string.btn_dialog_common_ok)
            messageDialog.show()
            dialog = messageDialog
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is forwarded whatever its request code; this fragment does no filtering
        // itself.
        viewModel.handleAction(SelectFilesEvent.ActivityResult(requestCode, resultCode, data))
    }
}
