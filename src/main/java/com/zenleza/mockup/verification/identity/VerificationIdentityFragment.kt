/*
 * Hosts the identity verification form: it wires layout views, builds a VerificationFieldsUi over
 * them and forwards user actions to a VerificationIdentityViewModel as VerificationIdentityEvent
 * objects. The view model is created in this fragment's own store with the parent's shared flow.
 * Once render is called in onViewCreated, it pushes states back through onStateChanged, onCleared
 * and onMessage. A Loaded state binds the four input fields, and a country pick inside the fields
 * triggers a CountryChange for fields grouped under nationality. Inside VerificationParentFragment
 * it borrows that parent's continue button, toolbar height and loading state; otherwise it uses
 * its own button and measures its offset in the parent view.
 */
package com.zenleza.mockup.verification.identity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.model.Country as SimpleCountry
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.mvp.navigation.RouterHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.verification.identity.VerificationIdentityEvent.CountryChange
import com.zenleza.mockup.verification.identity.VerificationIdentityEvent.NationalityClick
import com.zenleza.mockup.verification.identity.VerificationIdentityEvent.RetryClick
import com.zenleza.mockup.verification.identity.VerificationIdentityEvent.SaveFields
import com.zenleza.mockup.verification.identity.VerificationIdentityEvent.Submit
import com.zenleza.mockup.verification.identity.VerificationState.Idle
import com.zenleza.mockup.verification.identity.VerificationState.Loaded
import com.zenleza.mockup.verification.parent.VerificationFieldsUi
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel
import com.zenleza.mockup.verification.parent.VerificationParentFragment
import com.zenleza.mockup.widget.BaseTextInputEditText
import com.zenleza.mockup.widget.BaseTextInputLayout
import com.zenleza.mockup.widget.ContainedButton
import com.zenleza.mockup.widget.LocalizedDateTextInputEditText
import com.zenleza.mockup.widget.ProgressView
import com.zenleza.mockup.widget.edittext.SimpleCountryTextInputEditText
import ru.terrakok.cicerone.Router

class VerificationIdentityFragment : RoutedFragment(), StateChangeListener<VerificationState> {
    override fun getLayoutId(): Int =
            R.layout.verification_fragment_identity

    /**
     * Looked up from a parent fragment, and its flow is handed to the identity view model, so this
     * lazy must first be read while the fragment is attached to that parent.
     */
    private val flowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    /**
     * Scoped to this fragment's viewModelStore, so the factory runs only when the store holds no
     * VerificationIdentityViewModel yet; otherwise the existing instance is returned. The router
     * and services are resolved at that first creation, which happens when render is called in
     * onViewCreated.
     */
    private val identityViewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                return VerificationIdentityViewModel(
                    flowViewModel.flow,
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null),
                    resolveRouter(),
                    DependencyLocator.resolve(ScreenFactory::class.java, null, null),
                    DependencyLocator.resolve(AuthManager::class.java, null, null),
                    DependencyLocator.resolve(ProfileSource::class.java, null, null)
                ) as T
            }
        })[VerificationIdentityViewModel::class.java]
    }

    /**
     * Either the parent's shared continue button or this layout's own one, chosen in
     * onViewCreated.
     */
    private lateinit var continueButton: ContainedButton

    private lateinit var nationalityInputLayout: BaseTextInputLayout

    private lateinit var nationalityTextInputEditText: SimpleCountryTextInputEditText

    private lateinit var firstNameInputLayout: BaseTextInputLayout

    private lateinit var firstNameTextInputEditText: BaseTextInputEditText

    private lateinit var lastNameInputLayout: BaseTextInputLayout

    private lateinit var lastNameTextInputEditText: BaseTextInputEditText

    private lateinit var dateOfBirthInputLayout: BaseTextInputLayout

    private lateinit var dateOfBirthTextInputEditText: LocalizedDateTextInputEditText

    private lateinit var progressView: ProgressView

    private lateinit var infoContainer: LinearLayout

    private lateinit var errorContainer: LinearLayout

    private lateinit var notificationsContainer: View

    private lateinit var subtitle: TextView

    /**
     * Created in onViewCreated before render is called, because the state callbacks bind fields
     * through it.
     */
    private lateinit var fieldsUi: VerificationFieldsUi
    /**
     * Reused by parentAvailableHeight so no Rect is allocated per call; it is zeroed each time
     * because the offset call adds to its coordinates.
     */
    private val tempRect = Rect()

    /**
     * Restores the continue button, puts the parent into its loading state and hides any error
     * shown by progressView.
     */
    override fun onCleared() {
        continueButton.visibility = VISIBLE
        setParentLoading(true)
        progressView.dismissError()
    }

    /**
     * Hides the continue button and ends parent loading, then shows the message in progressView
     * sized to the height left below the parent toolbar or below this view's offset.
     */
    override fun onMessage(message: String?) {
        continueButton.visibility = GONE
        setParentLoading(false)
        progressView.showError(message, parentAvailableHeight)
    }

    /**
     * Values are collected before fieldsUi.clear so the view model keeps what the user typed;
     * collecting after the clear would read whatever the clear leaves behind.
     */
    override fun onDestroyView() {
        identityViewModel.onAction(
            SaveFields(
                fieldsUi.collectValues()
            )
        )
        fieldsUi.clear()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        nationalityInputLayout = view.findViewById(R.id.nationality_input_layout)
        nationalityTextInputEditText = view.findViewById(R.id.nationality_edittext)
        firstNameInputLayout = view.findViewById(R.id.first_name_input_layout)
        firstNameTextInputEditText = view.findViewById(R.id.first_name_edittext)
        lastNameInputLayout = view.findViewById(R.id.last_name_input_layout)
        lastNameTextInputEditText = view.findViewById(R.id.last_name_edittext)
        dateOfBirthInputLayout = view.findViewById(R.id.birthday_input_layout)
        dateOfBirthTextInputEditText = view.findViewById(R.id.birthday_edit_text)
        infoContainer = view.findViewById(R.id.info_container)
        errorContainer = view.findViewById(R.id.error_container)
        notificationsContainer = view.findViewById(R.id.notifications_container)
        subtitle = view.findViewById(R.id.subtitle)

        // Each name field gets its own FirstLetterCapitalizer bound to the field it edits.
        firstNameTextInputEditText.addTextChangedListener(FirstLetterCapitalizer(firstNameTextInputEditText))

        lastNameTextInputEditText.addTextChangedListener(FirstLetterCapitalizer(lastNameTextInputEditText))

        // Inside VerificationParentFragment the parent's button is reused and relabelled;
        // otherwise this layout must contain continue_button.
        continueButton = if (parentFragment is VerificationParentFragment) {
            (parentFragment as VerificationParentFragment).continueButton.apply {
                text =
                    this@VerificationIdentityFragment.getString(
                        R.string.btn_dialog_common_continue
                    )

            }
        } else {
            view.findViewById(R.id.continue_button)
        }
        continueButton.visibility = VISIBLE
        // Nothing is sent while validation fails. Submit carries collectValues(true), whereas
        // SaveFields in onDestroyView uses the no-argument form.
        continueButton.setOnClickListener {
            if (fieldsUi.validate()) {
                identityViewModel.onAction(
                    Submit(
                        fieldsUi.collectValues(true)
                    )
                )
            }
        }

        progressView = view.findViewById(R.id.progress)
        // Retry is not handled here; it goes to the view model as RetryClick.
        progressView.setOnRetryListener { identityViewModel.onAction(RetryClick) }

        // The callback receives a nullable country: null is dropped and a non-null country goes to
        // onCountryChange.
        fieldsUi = VerificationFieldsUi(notificationsContainer, infoContainer, errorContainer) { it?.let(::onCountryChange) }

        // Called last so every lateinit view, progressView and fieldsUi exist before the first
        // state or message arrives.
        identityViewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Idle only sets the subtitle and Loaded binds the fields; other states and dirtyFlag are not
     * acted on here.
     */
    override fun onStateChanged(update: VerificationState, dirtyFlag: Boolean) {
        if (update == Idle) {
            subtitle.text =
                getString(R.string.content_verification_header_remediation)
        } else if (update is Loaded) {
            bindNationalityField(update)
        }
    }

    /**
     * Parent view height minus the space above this fragment. With a VerificationParentFragment
     * 1920 tall and a toolbar 168 tall, it returns 1752. Otherwise the zeroed rect is mapped from
     * this fragment's view into the parent's coordinates, so its top becomes the view's offset: a
     * parent 1600 tall with the view at 400 gives 1200.
     */
    private val parentAvailableHeight: Int
        get() {
            val rootViewHeight: Int
            val topOffset: Int
            if (parentFragment is VerificationParentFragment) {
                rootViewHeight = requireParentFragment().view.notNull().height
                topOffset = (parentFragment as VerificationParentFragment).toolbar.height
            } else {
                val parentView = requireParentFragment().view.notNull() as ViewGroup
                tempRect.set(0, 0, 0, 0)
                parentView.offsetDescendantRectToMyCoords(view, tempRect)
                rootViewHeight = parentView.height
                topOffset = tempRect.top
            }
            return rootViewHeight - topOffset
        }

    /**
     * Prefers the parent's navigator when the parent is a RouterHolder, otherwise activityRouter;
     * it is called once, inside the view model factory.
     */
    private fun resolveRouter(): Router {
        val parent = parentFragment
        return if (parent is RouterHolder) {
            parent.navigator
        } else activityRouter
    }

    /**
     * Dependent fields are those fieldsUi groups under nationality; if there are none, a throwable
     * is logged and no event is sent. Otherwise parentValues maps nationality to the country's
     * numericCode, so a country with numericCode 276 yields {nationality=276}.
     */
    private fun onCountryChange(country: SimpleCountry) {
        val dependentFieldNames = fieldsUi.getFieldNamesInGroup("nationality")
        if (dependentFieldNames.isEmpty()) {
            LogDispatcher.logThrowable("There are no fields dependent on a field nationality")
        } else {
            identityViewModel.onAction(
                CountryChange(
                    country,
                    dependentFieldNames,
                    mapOf("nationality" to country.numericCode)
                )
            )
        }
    }

    /**
     * Does nothing unless this fragment is hosted by VerificationParentFragment.
     */
    private fun setParentLoading(loading: Boolean) {
        if (parentFragment is VerificationParentFragment) {
            (parentFragment as VerificationParentFragment).setLoadingState(loading)
        }
    }

    /**
     * Runs on every Loaded state; setOnClickListener replaces the previous listener, so clicks are
     * not handled twice. The keyboard is hidden before NationalityClick is sent.
     */
    private fun bindNationalityField(state: Loaded) {
        nationalityTextInputEditText.setOnClickListener {
            DeviceUtils.hideKeyboard(requireActivity())
            identityViewModel.onAction(NationalityClick)
        }
        // Binds state.extras through fieldsUi with false as the second argument. The block then
        // binds the four fixed fields from the secondary, tertiary, fallback and primary parts of
        // the state.
        fieldsUi.bind(state.extras, false) {
            bindTextField(state.secondary, firstNameInputLayout, firstNameTextInputEditText)
            // Last name passes StringOrNullFunction as valueToString, so any non-String value is
            // mapped to null.
            bindTextField(
                state.tertiary, lastNameInputLayout, lastNameTextInputEditText,
                valueToString = StringOrNullFunction,
            )
            bindDateField(
                state.fallback, dateOfBirthInputLayout, dateOfBirthTextInputEditText,
                imeAction = 6
            )
            // Nationality is bound from state.primary together with state.user and left editable.
            bindCountryField(
                state.primary,
                state.user,
                nationalityInputLayout,
                nationalityTextInputEditText,
                readOnly = false
            )
        }
    }
}
