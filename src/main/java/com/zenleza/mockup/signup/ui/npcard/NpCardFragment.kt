/*
 * Shows a card number screen whose view model pushes numbers into the field and receives the
 * entered pan on continue. onViewCreated sets up the toolbar, the card field and its validation
 * rules, then subscribes to view-model state. Continue sends the pan only when validation passes.
 * cardEditText is assigned in setupCardInput, so that call must come before setupValidation and
 * render, which both use it.
 */
package com.zenleza.mockup.signup.ui.npcard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.FragmentVisibilityListener
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.drawables.DrawableIds
import com.zenleza.mockup.drawables.LayoutResources
import com.zenleza.mockup.drawables.CardState as ResourceIds
import com.zenleza.mockup.drawables.StringResources
import com.zenleza.mockup.passport.api.VerificationRepositoryImpl
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.signup.ui.widgets.SignUpCardNumberEditText
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.edittext.OnEditTouchListener
import com.zenleza.mockup.widget.viewrules.ViewRuleManager
import com.zenleza.mockup.widget.validation.DigitsOnlyValidator
import com.zenleza.mockup.widget.validation.RequiredTextValidator
import com.google.android.material.textfield.TextInputLayout

class NpCardFragment : RoutedFragment(), StateChangeListener<NpCardUpdate> {

    override fun getLayoutId() = LayoutResources.signup_fragment_np_card

    /**
     * Created on first access; ViewModelProvider returns the instance already held in
     * viewModelStore, so the factory runs only when the store has none.
     */
    private val viewModel: NpCardViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T: ViewModel> create(clazz: Class<T>): T {
                return NpCardViewModel(activityRouter, getScopeNotNull(),
                        VerificationRepositoryImpl(),
                        DependencyLocator.resolve(ServiceLocator::class.java, null, null)) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(NpCardViewModel::class.java)
    }

    private lateinit var cardEditText: SignUpCardNumberEditText
    /**
     * Filled in setupValidation on each view creation and detached in onDestroyView.
     */
    private val validator = ViewRuleManager()

    override fun onStateChanged(update: NpCardUpdate, isRestoredState: Boolean) {
        // Used as an expression, so the sealed type makes every update subclass need a branch
        // here.
        return when (update) {
            is NpCardUpdate.NumberUpdate -> {
                cardEditText.setText(update.number)
                // Moves the cursor past the last character; if the text is null the position falls
                // back to 0.
                cardEditText.setSelection(cardEditText.text?.length ?: 0)
            }
        }
    }

    override fun onDestroyView() {
        validator.detachAll()
        // Removes the focus listener from the old field as the view is torn down.
        cardEditText.setOnFocusChangeListener(null)
        super.onDestroyView()
    }


    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val toolbar = view.findViewById<Toolbar>(ResourceIds.toolbar)
        setImmersive(true)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(DrawableIds.ic_back_black)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        setupCardInput()
        setupValidation()

        view.findViewById<ContainedButton>(ResourceIds.continue_button).setOnClickListener {
            if (validator.validate()) {
                viewModel.handleAction(NpCardAction.PanAction(cardEditText.pan))
            }
        }

        // Tied to viewLifecycleOwner so updates stop with the view; onStateChanged writes into
        // cardEditText, which must already be set.
        viewModel.render(viewLifecycleOwner, this, this)

        // Hides the keyboard with a delay after setup.
        KeyboardUtils.hideKeyboardDelayed(cardEditText)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setupCardInput() {
        val inputLayout: TextInputLayout = view.notNull()
                .findViewById(ResourceIds.card_number_input_layout)
        cardEditText = view.notNull().findViewById(ResourceIds.bank_card_number)
        // mutate gives this drawable its own state so the tint does not change other uses of the
        // same icon.
        val scanIcon = AppCompatResources.getDrawable(requireContext(), DrawableIds.ic_edit_text_scan)?.apply {
            mutate()
            setTint(ResourceUtils.getColor(ColorRes.blue_ribbon))
        }
        cardEditText.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, scanIcon, null)
        cardEditText.compoundDrawablePadding = ResourceUtils.dpToPx(8)
        cardEditText.setOnTouchListener(object : OnEditTouchListener {
            override fun onClear() {
                // On clear, hides the keyboard and tells the visibility listener this fragment is
                // visible.
                DeviceUtils.hideKeyboard(activity)
                DependencyLocator.resolve(FragmentVisibilityListener::class.java, null, null)
                        .onFragmentVisibilityChanged(this@NpCardFragment, true)
            }
        })
        cardEditText.setOnFocusChangeListener { _, hasFocus ->
            cardEditText.post {
                if (this@NpCardFragment::cardEditText.isInitialized) {
                    // Shows the placeholder only while focused: gaining focus sets the
                    // grouped-digit hint, losing focus clears it.
                    cardEditText.hint =
                            if (hasFocus) {
                                "0000 0000 0000 0000"
                            } else {
                                null
                            }
                }
            }
        }
    }

    private fun setupValidation() {
        validator.replaceAll {
            // The continue handler's validate call checks these two rules on the card field, each
            // with its own error string from resources.
            rulesFor(cardEditText) {
                addRule(RequiredTextValidator(getString(
                        StringResources.error_edittext_common_empty), false, false))
                addRule(DigitsOnlyValidator(getString(
                        StringResources.error_edittext_card_number_invalid)))
            }
        }
    }
}
