/*
 * Shows a bottom-sheet dialog where ticking the terms checkbox enables the confirm button, and a
 * second checkbox sets the news preference. Each checkbox change reads the SignUpModel from the
 * shared scope, copies it with the matching flag and writes it back. The model must already be in
 * the scope when a box is toggled. Link clicks in the terms text and the final confirmation are
 * reported through the resolved ServiceLocator.
 */
package com.zenleza.mockup.signup.terms

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.format.PlainUrlSpan
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.bindScopeNotNull
import com.zenleza.mockup.signup.R
import com.zenleza.mockup.passport.api.SignUpModel
import com.zenleza.mockup.widget.ContainedButton
import com.google.gson.reflect.TypeToken

class TermsFragment : BottomSheetBaseDialog() {

    // Keys under which the sign-up model is read from and written to the scope
    private class TermsLoadToken : TypeToken<SignUpModel>()
    /**
     * Each subclass captures SignUpModel, and Gson's TypeToken.toString prints the captured type,
     * so all four tokens produce the same key string.
     */
    private class TermsSaveToken : TypeToken<SignUpModel>()
    private class NewsLoadToken : TypeToken<SignUpModel>()
    private class NewsSaveToken : TypeToken<SignUpModel>()

    private val analytics: ServiceLocator =
        DependencyLocator.resolve(ServiceLocator::class.java, null, null)

    private val viewModel: Scope by bindScopeNotNull()
    private lateinit var termsDescription: TextView

    private fun bindTermsDescription() {
        // A clicked link carries the name of a string resource that holds its target
        termsDescription.movementMethod = LinkClickMovementMethod {
            val resId = resources.getIdentifier(
                it,
                "string",
                ResourceUtils.appContext().packageName
            )
            // getIdentifier returns 0 when no string of that name exists, for example an unknown
            // link name, and then nothing is reported; otherwise the string's value is bound as
            // the clicked link.
            if (resId != 0) analytics.bind(ServiceLocator.DataKey.linkClicked, getString(resId))
        }
        termsDescription.setLinkTextColor(ResourceUtils.getColor(R.color.blue_ribbon))
        termsDescription.text = HtmlFormatter
            .fromHtmlCompat(getString(R.string.sign_up_terms_and_conditions))
        // Runs after the text is assigned so it works on the spans produced by the HTML parse.
        PlainUrlSpan.replaceUrlSpans(termsDescription)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.signup_dialog_fragment_terms, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        termsDescription = view.findViewById(R.id.terms_description)
        val confirmButton: ContainedButton = view.findViewById(R.id.button_confirm)
        // Starts disabled; only the terms checkbox listener below enables it, so confirming
        // requires the terms box to be checked.
        confirmButton.isEnabled = false
        val checkbox: AppCompatCheckBox = view.findViewById(R.id.terms)
        checkbox.setOnCheckedChangeListener { _, isChecked ->
            confirmButton.isEnabled = isChecked
            // requireNotNull throws IllegalArgumentException if the scope holds no model, so a
            // model must be stored before the user toggles a box.
            val data: SignUpModel = requireNotNull(viewModel.getValue(TermsLoadToken().toString()))
            data.copy(termsAccepted = isChecked)?.let {
                viewModel.setValue(TermsSaveToken().toString(), it)
            }
        }
        val newsCheckbox: AppCompatCheckBox = view.findViewById(R.id.news)
        newsCheckbox.setOnCheckedChangeListener { _, isChecked ->
            val data: SignUpModel = requireNotNull(viewModel.getValue(NewsLoadToken().toString()))
            data.copy(receiveNews = isChecked)?.let {
                viewModel.setValue(NewsSaveToken().toString(), it)
            }
        }
        confirmButton.setOnClickListener {
            // Dismisses first, then reports the confirmation; the terms flag was already written
            // by the checkbox listener.
            dismiss()
            analytics.bind(ServiceLocator.DataKey.termsConfirmed, Unit)
        }
        bindTermsDescription()
    }
}
