/*
 * Shows the how-account-was-used step and forwards a continue tap to its view model. The view
 * model is built lazily by a factory that hands it the flow presenter of the parent
 * VerificationFlowViewModel, so that parent must be reachable on first access. In onViewCreated
 * the continue button is picked, made visible and wired, and then render binds the view model's
 * updates to the view lifecycle with this fragment as listener.
 */
package com.zenleza.mockup.verification.rekyc.howused

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.base.BaseFragment3
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.widget.ContainedButton

class HowAccountWasUsedFragment : BaseFragment3(), StateChangeListener<UpdateBase> {

    override fun getLayoutId(): Int = LayoutIds.verification_fragment_how_account_was_used
    private val flowModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    /**
     * ViewModelProvider keeps one instance per viewModelStore, so the factory runs once and later
     * gets return that instance with the flow it was first given.
     */
    private val howUsedModel by lazy {
        ViewModelProvider(
                viewModelStore,
                object : ViewModelProvider.Factory {
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(clazz: Class<T>): T =
                            HowAccountWasUsedViewModel(flowModel.flow) as T
                }
        )
                .get(HowAccountWasUsedViewModel::class.java)
    }

    private lateinit var continueBtn: ContainedButton


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Inside the verification parent the shared continue button is used instead of the own one
        continueBtn = (this.parentFragment as? VerificationParentFragment)?.let {
            // The parent's shared button is relabelled with the common continue text, while the
            // fallback button from this layout keeps the text the layout gives it.
            it.continueButton.apply { text = getString(StringResources.btn_dialog_common_continue) }
        } ?: view.findViewById<ContainedButton>(ViewIdResources.use_as_freelance)

        continueBtn.run {
            visibility = View.VISIBLE
            // The tap goes to the view model, which stores the confirmation and advances the flow.
            setOnClickListener { howUsedModel.onAction(HowAccountWasUsedAction.ContinueAction) }
        }

        howUsedModel.render(viewLifecycleOwner, this, this)
    }
}
