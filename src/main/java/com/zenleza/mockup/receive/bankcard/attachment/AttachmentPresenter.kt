/*
 * Presents the screen for attaching a document to a bank card. onRestoreState must run first: it
 * creates the AttachmentPicker from the current activity and shows the masked card number from the
 * arguments. hidePage maps code 20000 to the camera and 20001 to the document picker, the same
 * codes showLoading and hideLoading pass on. The picked file returns through onActivityResult,
 * which processes it on the io scheduler. A file that comes back as one of the factory's markers
 * ends with a message. Any other file is uploaded through the interactor, and the helper is
 * released and progress hidden once the upload ends.
 */
package com.zenleza.mockup.receive.bankcard.attachment

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.attachment2.AttachmentPicker
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.core.utils.asString
import com.zenleza.mockup.home.navigation.RatingRouter
import com.zenleza.mockup.navigation.action.NavigationAction as ResultCode
import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.drawables2.StringIds
import io.reactivex.rxjava3.core.Observable

class AttachmentPresenter(
        private val view:BankCardContentView,
        private val interactor:BankCardSubmitter,
        private val attachmentHelper:AttachmentProcessor,
        private val navigator:AttachmentFragmentHelper,
        private val appLock:LifecycleTracker
): BasePresenter(), BankCardView {

    /**
     * Accessing this before onRestoreState assigns it throws UninitializedPropertyAccessException.
     */
    private lateinit var attachmentIntents: AttachmentPicker

    override fun showLoading() {
        requestPermissions(20000)
    }

    override fun hideLoading() {
        requestPermissions(20001)
    }

    override fun onRestoreState(bundle: Bundle?) {
        super.onRestoreState(bundle)

        val d = uiContext.currentActivity()
        Preconditions.requireNotNull(d)
        attachmentIntents = AttachmentPicker(Preconditions.requireNotNull(d), view)

        // A missing argument gives "", which is shorter than 6 characters and is shown unchanged.
        val cardNumber = SingleBundle.fromBundle(args, String::class.java) ?: ""

        // A number that already contains '*' is taken as masked.
        val masked = when {
            cardNumber.contains("*") -> cardNumber
            else -> maskCardNumber(cardNumber)
        }
        view.showMessage(masked)

    }

    override fun onBackPressed(): Boolean {
        val d = uiContext.currentActivity() ?: return false

        // A savable card opens the rating check with RESULT_ANTIFROD and WAITING status; otherwise
        // the router exits. The press is consumed whenever an activity exists.
        if (view.isCardSavable()) {
            RatingRouter.openWithRatingCheck(d, ResultCode.RESULT_ANTIFROD, UploadStatus.UploadStatusCode.WAITING)
        } else {
            navigator.onBackClicked()
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // This turns the lock back on after hidePage switched it off before opening the camera or
        // picker.
        appLock.setEnabled(true)
        view.showProgressDialog()

        val disposable = attachmentIntents
                .attachmentResult(requestCode, resultCode, data)
                .flatMapObservable { attachment -> processAttachment(attachment) }
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .subscribe({ attachment ->
                        when {
                            // The empty, refused-type and too-large markers are compared by equality
                            // with the factory's and end processing without an upload.
                            attachment == FileSource.factory.empty -> {
                                view.hideProgressDialog()
                            }
                            attachment == FileSource.factory.empty_type -> {
                                view.hideProgressDialog()
                                showMessageResource(StringIds.error_snackbar_support_chat_attachment_file_unsupported)
                            }
                            attachment == FileSource.factory.empty_compression -> {
                                // The 10 inserted here matches the 10485760-byte limit in
                                // processAttachment, since 10 × 1024 × 1024 = 10485760.
                                val errorText = String.format(StringIds.error_snackbar_common_attachment_too_big.asString(), 10)
                                view.hideProgressDialog()
                                showMessageText(errorText)
                            }
                            else -> uploadAttachment(attachment)
                        }
                }, {
                    // Any failure in reading or processing the result hides progress and shows the
                    // generic unknown error.
                    view.hideProgressDialog()
                    showMessageResource(StringIds.error_common_unknown)
                })
        // The subscription is disposed with the presenter's lifecycle.
        bindToLifecycle(disposable)
    }

    @SuppressLint("SwitchIntDef")
    override fun hidePage(code: Int) {
        appLock.setEnabled(false)
        // Any other code opens nothing, but the lock stays disabled.
        when (code) {
            20000 -> attachmentIntents.openCamera()
            20001 -> attachmentIntents.openDocumentPicker()
        }
    }

    /**
     * For example, "4111111111111111" becomes "4111 11** **** 1111". Input shorter than 6
     * characters is returned unchanged.
     */
    private fun maskCardNumber(number: String): String {
        // Only the first 6 and last 4 characters survive, so "123456" becomes "1234 56** ****
        // 3456".
        if (number.length < 6) return number
        return StringBuilder().append(number.substring(0, 4))
                .append(' ')
                .append(number.substring(4, 6))
                .append("** **** ")
                .append(number.substring(number.length - 4))
                .toString()
    }

    private fun processAttachment(attachment: FileSource): Observable<out FileSource> {
        // This throws if no activity is current when processing starts.
        val clientContext = uiContext.currentActivity()!!
        // Not compressed, at most 10485760 bytes, and an image over it may be shrunk.
        return attachmentHelper.processAttachment(attachment, clientContext, false, 10485760, true)
    }

    private fun showMessageResource(resourceId: Int) {
        view.showPendingMessage(resourceId.asString())
    }

    private fun showMessageText(bannerText: String) {
        view.showPendingMessage(bannerText)
    }

    private fun uploadAttachment(attachment: FileSource) {
        val disposable = interactor.submitCard(attachment)
                .doFinally({
                    attachmentHelper.release()
                    view.hideProgressDialog()
                })
                .subscribeMaybe({
                    view.onCardSaved()
                }, {
                    // The error's own message is shown as is.
                    view.showPendingMessage(it.message)
                })
        bindToLifecycle(disposable)
    }
}
