/*
 * Shows a full-height bottom sheet with the state of a bank account linking, built from a
 * LinkingResult.Success and an optional PaymentTemplate taken from the current scope. Both values
 * load lazily under keys made from Gson type tokens, so they are first read while the view is
 * bound. A result whose visible flag is not true shows a looping progress animation and a close
 * button. Otherwise the sheet shows a static icon and an upload button, which passes the template
 * to the resolved ServiceLocator. When the dialog appears, its sheet container is stretched to
 * full height and then expanded by a posted ExpandSheetRunnable.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b.c

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.FragmentManager
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.template.PaymentTemplate
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResult
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.widget.ContainedButton
import com.google.android.material.bottomsheet.BottomSheetDialog

class ProofOfAccountStatusBottomSheet : BottomSheetBaseDialog() {

    private lateinit var lottieView: LottieAnimationView
    private lateinit var staticIcon: ImageView
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var closeButton: ContainedButton
    private lateinit var uploadButton: ContainedButton
    private val navigator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)

    /**
     * Resolved on first access, which is the icon binding in onViewCreated. A missing entry throws
     * from requireNotNull and any LinkingResult other than Success throws on the cast, so a
     * Success must be in the scope before the sheet is shown.
     */
    private val linkingResultLazy = lazy {
        val scope = getScopeNotNull()
        // TypeToken.toString gives the name of the token's type, so each new token instance
        // produces the same key string.
        val key = LinkingResultTypeToken().toString()
        requireNotNull(scope.get(key)) as LinkingResult.Success
    }
    private val linkingResult by linkingResultLazy

    /**
     * Unlike the linking result, this value may be absent: the cast to a nullable type turns a
     * missing entry into null, and the value is only forced when upload is tapped.
     */
    private val proofStatusLazy = lazy {
        val scope = getScopeNotNull()
        val key = ProofStatusTypeToken().toString()
        scope.get(key) as PaymentTemplate?
    }
    private val proofStatus by proofStatusLazy


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(
            LayoutResources.transferfreelancer_proof_of_account_status_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lottieView = view.findViewById(ViewIds.lottie)
        staticIcon = view.findViewById(ViewIds.static_icon)
        titleView = view.findViewById(ViewIds.title)
        descriptionView = view.findViewById(ViewIds.description)
        closeButton = view.findViewById(ViewIds.button_close)
        uploadButton = view.findViewById(ViewIds.button_upload)

        closeButton.setOnClickListener { dismiss() }

        // The sheet is dismissed before the hand-off. The template is required only here, and this
        // button is GONE in the in-progress state.
        uploadButton.setOnClickListener {
            dismiss()
            navigator.bind(ServiceLocator.DataKey.uploadProofOfAccount, proofStatus.notNull())
        }

        staticIcon.setImageResource(linkingResult.accountId)
        titleView.setText(linkingResult.title)
        // Visibility follows the nullable description, but the text is set through the HTML
        // formatter in both cases.
        descriptionView.visibility = if (linkingResult.description != null) View.VISIBLE else View.GONE
        descriptionView.text = HtmlFormatter.fromHtmlCompat(linkingResult.description)

        // visible is compared with true, so both false and null choose the in-progress layout. The
        // static icon is INVISIBLE rather than GONE, so it keeps its layout space.
        if (linkingResult.visible != true) {
            lottieView.visibility = View.VISIBLE
            staticIcon.visibility = View.INVISIBLE
            closeButton.visibility = View.VISIBLE
            uploadButton.visibility = View.GONE

            // The animation is loaded from the asset by name and restarts from its first frame
            // endlessly.
            lottieView.setAnimation("lottie_linking_account_progress.json")
            lottieView.repeatMode = LottieDrawable.RESTART

            lottieView.repeatCount = LottieDrawable.INFINITE
            lottieView.playAnimation()
        } else {
            lottieView.visibility = View.INVISIBLE
            staticIcon.visibility = View.VISIBLE
            closeButton.visibility = View.GONE
            uploadButton.visibility = View.VISIBLE
        }
    }

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)

        // design_bottom_sheet is the Material container around the sheet content. Its
        // CoordinatorLayout params are changed to MATCH_PARENT height so the sheet fills its
        // parent.
        val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet).notNull()

        bottomSheet.layoutParams = (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }

        // Expansion is posted to the view's queue instead of being applied directly in this
        // callback, so it runs after the height change has been set.
        bottomSheet.post(ExpandSheetRunnable(bottomSheet))

    }

    companion object {

        /**
         * The class name is the tag, and the call does nothing if a fragment with that tag is
         * already registered, so repeated calls do not stack sheets. data becomes the arguments
         * unchanged and may be null.
         */
        fun show(fragmentManager: FragmentManager, data: Bundle?) {

            val tag = ProofOfAccountStatusBottomSheet::class.java.name

            if (fragmentManager.findFragmentByTag(tag) == null) {
                val bottomSheet = ProofOfAccountStatusBottomSheet()
                bottomSheet.arguments = data
                bottomSheet.show(fragmentManager, tag)
            }
        }
    }
}
