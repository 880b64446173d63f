/*
 * Turns select-files screen events into work and view updates. A granted permission disables the
 * lifecycle tracker and shows the progress dialog. The matching activity result re-enables the
 * tracker, runs each picked file through the attachment processor off the main thread, and posts
 * one update per file on the main thread. Accepted documents are stored in the shared scope before
 * the upload screen opens, and a selected file opens the photo viewer through a new scope of its
 * own.
 */
package com.zenleza.mockup.ui.select.file

import android.app.Activity
import android.content.Intent
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.attachment2.AttachmentPicker
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import ru.terrakok.cicerone.Router

/**
 * The injected scope carries the accepted file list to the screen named by uploadFilesScreenId;
 * the screen reads it back through the scope id placed in the bundle.
 */
internal class SelectFilesViewModel(
        private val appMessages: SnackbarHost,
        private val router: Router,
        private val screenFactory: ScreenFactory,
        var attachmentIntents: AttachmentPicker,
        private val attachmentHelper: AttachmentProcessor,
        private val appLocker: LifecycleTracker,
        private val uploadFilesScreenId: ScreenType,
        private val scope: Scope
) : UpdatesViewModel<SelectFilesEvent, SelectFilesUpdate>() {

    override fun handleAction(action: SelectFilesEvent) {
        when (action) {
            is SelectFilesEvent.PermissionGranted -> lockAndShowLoading()
            is SelectFilesEvent.ActivityResult -> handleAttachmentResult(
                    action.requestCode,
                    action.resultCode,
                    action.data
            )
            is SelectFilesEvent.NoAppToOpen -> appMessages.showSnackbar(ResourceUtils.getString(R.string.warning_toast_cannot_resolve_app))
            is SelectFilesEvent.AcceptDocuments -> uploadFiles(action.documents)
            is SelectFilesEvent.FileSelected -> openPhotoViewer(action.file)
        }
    }

    private fun uploadFiles(files: List<FileSource>) {
        // An empty list does nothing: nothing is stored and there is no navigation.
        if (files.isNotEmpty()) {
            // Entries with no file or a size of zero or less are dropped, so sources sized 10 and
            // 0 give a one-element list; if every entry is dropped, an empty list is still stored
            // and navigation still happens.
            val list = files.filter { it.file != null && it.size > 0 }.map { it.file }
            // The key is the type token's string form, so the reader must build the same key from
            // a List<File?> token.
            scope.setValue(object : TypeToken<List<File?>>() {}.toString(), list)
            router.navigateTo(screenFactory.getScreen(uploadFilesScreenId, scope.id.toBundle()))
        }
    }

    private fun lockAndShowLoading() {
        appLocker.setEnabled(false)
        postProgressDialogVisible(true, DeferringStrategy)
    }

    private fun handleAttachmentResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The tracker is re-enabled for every result, cancelled or not, undoing
        // lockAndShowLoading.
        appLocker.setEnabled(true)
        // A cancelled or failed pick only hides the dialog and skips processing.
        if (resultCode != Activity.RESULT_OK) {
            postProgressDialogVisible(false, DeferringStrategy)
            return
        }

        // Each file in the result list is emitted separately and processed on its own; the limit
        // 31457280 is 30 × 1,048,576 bytes.
        attachmentIntents.attachmentsResult(requestCode, resultCode, data)
            .flatMapObservable(ListFlattener)
            .flatMap { file ->
                attachmentHelper.processAttachment(
                    file,
                    ResourceUtils.appContext(),
                    // not compressed up front; 30 MB; an image over it may be shrunk
                    false,
                    31457280,
                    true
                )
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                {
                    // The two factory values are sentinels matched by equality: one gives an
                    // unsupported-file message, the other a too-large update, and any other source
                    // is added.
                    when {
                        it == FileSource.factory.empty_type -> showMessage(
                            ResourceUtils.getString(R.string.error_snackbar_support_chat_attachment_file_unsupported))

                        it == FileSource.factory.empty_compression -> postViewUpdateImmediately(
                            SelectFilesUpdate.FileTooLarge)

                        else -> postViewUpdateImmediately(
                            SelectFilesUpdate.AttachmentAdded(it, 5))
                    }

                    // The dialog is hidden after each file, so with several files it already hides
                    // after the first one.
                    postProgressDialogVisible(false, DeferringStrategy)
                },
                {
                    // An error ends the stream, so files not yet processed are dropped, and only a
                    // generic message is shown.
                    showMessage(ResourceUtils.getString(R.string.error_common_unknown))
                    postProgressDialogVisible(false, DeferringStrategy)
                }, {
                    // Completion hides the dialog too, which covers an empty result where the
                    // per-file callback never runs.
                    postProgressDialogVisible(false, DeferringStrategy)
                }).bindToLifecycle()
    }

    private fun openPhotoViewer(file: File?) {
        // With a null file the viewer scope holds only the navigation action.
        val viewerScope = createScope {
            if (file != null) {
                setValue(object : TypeToken<File>() {}.toString(), file)
            }
            setValue(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.IMAGE_VIEWER_FILE)
        }
        router.navigateTo(screenFactory.getScreen(ScreenType.PHOTO_VIEWER, viewerScope.id.toBundle()))
    }

    private companion object {
        /**
         * Emits the list's items one by one; an empty list completes with no items.
         */
        val ListFlattener: Function<List<FileSource>, ObservableSource<out FileSource>> =
            Function { fileSources -> Observable.fromIterable(fileSources) }
    }

}
