/*
 * Shows the result screen after a verification submission and picks one of two title and
 * description pairs from a single profile flag, read once in onViewCreated. The close button
 * leaves through the activity router. The screen keeps no other state and subscribes to nothing,
 * so nothing needs releasing when the view goes away.
 */
package com.zenleza.mockup.approval.mapping

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.verification2.DocumentChecks
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.verification.R

class VerifySendFragment: RoutedFragment() {

    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var closeButton: TextView
    private var isExpired: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_verify_send, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.desc)
        closeButton = view.findViewById(R.id.close)
        closeButton.setOnClickListener {
            activityRouter.exit()
        }
        // The flag is the profile's isApprovedFlagged, read with DocumentChecks as receiver in
        // scope. True selects the expired-document success texts, and false selects the generic
        // result title with the pending description.
        isExpired = with(DocumentChecks) { DependencyLocator.resolve(ProfileSource::class.java, null, null).profile.isApprovedFlagged }
        if(isExpired) {
            titleView.text = getString(R.string.upload_expired_document_result_success_title)
            descriptionView.text = getString(R.string.upload_expired_document_result_desc)
        }
        else {
            titleView.text = getString(R.string.verification_result_title)
            descriptionView.text = getString(R.string.uiaccess_denied_dialog_reason_kyc2_pending_desc)
        }
    }
}
