/*
 * Shows the purpose-of-use step as two option dropdowns inside the verification parent screen. It
 * builds its view model from the parent's flow and re-renders both dropdowns on each ShowFields
 * update. Clicks on the parent's continue button become Proceed once validation passes. On view
 * teardown the current values go back as FieldsChanged, so a recreated view gets them again.
 */
package com.zenleza.mockup.verification.purposeofuse

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.parent.VerificationFieldsUi
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.verification.parent.VerificationParentViewModel
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout

internal class PurposeOfUseFragment : RoutedFragment(), StateChangeListener<PurposeOfUseUpdate> {

    private lateinit var sourceOfFundsEditText: BaseTextInputEditText
    private lateinit var sourceOfFundsInputLayout: BaseTextInputLayout
    private lateinit var turnoverEditText: BaseTextInputEditText
    private lateinit var turnoverInputLayout: BaseTextInputLayout
    private lateinit var fieldsUi: VerificationFieldsUi
    override fun getLayoutId(): Int = R.layout.verification_fragment_purpose_of_use

    private val flowViewModel: VerificationFlowViewModel by lazy { findParentViewModel(VerificationFlowViewModel::class.java) }
    private val flowPresenter: VerificationParentViewModel by lazy { findParentViewModel(VerificationParentViewModel::class.java) }
    /**
     * Built lazily with a factory that hands over the parent's flow. It is kept in this fragment's
     * own store, so the same instance, and its saved values, outlives onDestroyView.
     */
    private val purposeOfUseViewModel: PurposeOfUseViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return PurposeOfUseViewModel(flowViewModel.flow) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(PurposeOfUseViewModel::class.java)
    }

    /**
     * ShowFields is the only update type, so every update rebinds both dropdowns; firstTime is not
     * used.
     */
    override fun onStateChanged(update: PurposeOfUseUpdate, firstTime: Boolean) {
        when (update) {
            is PurposeOfUseUpdate.ShowFields -> renderFields(update)
        }
    }

    private fun renderFields(update: PurposeOfUseUpdate.ShowFields) {
        // Saved values, which are null before any FieldsChanged, go to bind, and the two dropdowns
        // are set up inside its block.
        fieldsUi.bind(update.values, false) {
            bindOptionDropdown(update.firstFields, sourceOfFundsInputLayout,
                sourceOfFundsEditText, childFragmentManager)
            bindOptionDropdown(update.secondFields, turnoverInputLayout,
                turnoverEditText, childFragmentManager)
        }
    }

    override fun onDestroyView() {
        // Read before clear(), since clearing first would lose what the user entered.
        val values = fieldsUi.collectValues()
        purposeOfUseViewModel.handleAction(PurposeOfUseAction.FieldsChanged(values))

        fieldsUi.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)

        sourceOfFundsEditText = view.findViewById(R.id.source_of_funds_edittext)
        sourceOfFundsInputLayout = view.findViewById(R.id.source_of_funds_input_layout)
        turnoverEditText = view.findViewById(R.id.turnover_edittext)
        turnoverInputLayout = view.findViewById(R.id.turnover_input_layout)

        // Assumes the direct parent is VerificationParentFragment; any other parent makes this
        // cast throw ClassCastException.
        val continueButton = (parentFragment as VerificationParentFragment).continueButton
        // A new instance for each view, because onDestroyView clears the previous one.
        fieldsUi = VerificationFieldsUi()

        continueButton.visibility = View.VISIBLE
        continueButton.setOnClickListener {
            // If validation fails, nothing is sent and the step stays open.
            if (fieldsUi.validate()) {
                purposeOfUseViewModel.handleAction(
                    PurposeOfUseAction.Proceed(fieldsUi.collectValues(true)))
            }
        }

        // Comes last, after fieldsUi and the views are assigned, because updates call
        // renderFields, which uses them.
        purposeOfUseViewModel.render(viewLifecycleOwner, this, this)
    }

}
