/*
 * Shows the current verification status and, when the request is neither pending nor approved,
 * offers a button to the document list. The content starts hidden. syncUser then subscribes to the
 * repository's status stream with a progress dialog around it. On success,
 * refreshVerificationStatus reads the current NotificationsSync value rather than the emitted
 * item, and sets the icon, the texts and the confirm button from it. The repository and the
 * CompositeDisposable live as long as the fragment instance, but the subscription is dropped with
 * the view.
 */
package com.zenleza.mockup.approval.mapping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.base.showMessage
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.core.domain.model.common.ApprovalStatus
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.verification.NotificationsSync
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.attachment.download.UserVerificationRepository
import com.zenleza.mockup.document.factory.DocumentListFactory
import com.zenleza.mockup.widget.BigButton

class VerifyStatusFragment : RoutedFragment() {


    private val interactor: UserVerificationRepository

    private lateinit var toolbar: Toolbar
    private lateinit var icon: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var confirmButton: BigButton

    private val disposables: io.reactivex.rxjava3.disposables.CompositeDisposable

    init {
        // Both dependencies are resolved here at construction, before any lifecycle callback runs.
        interactor = UserVerificationRepository(DependencyLocator.resolve(ProfileSource::class.java, null, null),
                DependencyLocator.resolve(NotificationsSync::class.java, null, null))
        disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_status, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear, not dispose, cancels the running status request but keeps the container usable.
        // The same instance outlives the view and gets a new subscription if the view is created
        // again.
        disposables.clear()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(R.string.verification_info_title)
        setImmersive(true)
        icon = view.findViewById(R.id.icon)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
        confirmButton = view.findViewById(R.id.confirm)
        confirmButton.setOnClickListener { activityRouter.navigateTo(DocumentListFactory()) }

        toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
        // The content stays hidden while the request runs, so nothing is shown before a status is
        // known.
        applyContentVisibility(false)

        syncUser()
    }

    /**
     * On success the content is made visible before the status is rendered, so the status decides
     * whether the confirm button shows. On error the message is shown and the screen is closed via back.
     */
    private fun syncUser() {
        interactor.observeStatus()
                .doOnSubscribe {
                    // doOnEvent hides the dialog on either terminal event, success or error, and
                    // it runs before the subscribe callbacks do.
                    showDialog(true)
                }
                .doOnEvent { _, _ ->
                    showDialog(false)
                }
                .subscribeMaybe(onSuccess = {
                    applyContentVisibility(true)
                    refreshVerificationStatus()
                }, onError = {
                    showMessage(it.message, 1)
                    activity?.onBackPressed()
                })
                .also { disposables.add(it) }
    }

    private fun refreshVerificationStatus() {
        val notificationsSource = DependencyLocator.resolve(NotificationsSync::class.java, null, null)
        // The request shown is whichever one DocumentChecks.findHighest picks from the current
        // notifications value. That result may be null.
        val verificationRequest = DocumentChecks.findHighest(notificationsSource.get().value)
        // A null request, or any status other than PENDING or APPROVED, falls into the rejected
        // branch. For example, a null result shows the rejected icon with an empty description,
        // because rejectReason is then null.
        when (verificationRequest?.status) {
            ApprovalStatus.PENDING, ApprovalStatus.APPROVED -> {
                icon.setImageResource(R.drawable.verification_pending_icon)
                titleView.setText(R.string.content_user_status_verification_pending)
                descriptionView.setText(R.string.uiaccess_denied_dialog_reason_kyc2_pending_desc)
                // This overrides the VISIBLE just set by applyContentVisibility(true), so the
                // pending and approved states offer no way to the document list.
                confirmButton.visibility = View.GONE
            }
            else -> {
                icon.setImageResource(R.drawable.verification_rejected_icon)
                val isExpired = DocumentChecks.run { DependencyLocator.resolve(ProfileSource::class.java, null, null).profile.isExpired() }
                // The title tells an expired profile document apart from an ordinary rejection,
                // using the profile's isExpired check with DocumentChecks in scope. The icon and
                // description do not depend on it.
                titleView.setText(if(isExpired) R.string.upload_expired_document_result_failed_title else R.string.uiaccess_denied_dialog_reason_kyc2_rejected_title)
                descriptionView.text = verificationRequest?.rejectReason
                confirmButton.visibility = View.VISIBLE
            }
        }
    }

    private fun applyContentVisibility(visible: Boolean) {
        icon.visibility = if (visible) View.VISIBLE else View.GONE
        titleView.visibility = if (visible) View.VISIBLE else View.GONE
        descriptionView.visibility = if (visible) View.VISIBLE else View.GONE
        confirmButton.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
