/*
 * Shows the outcome screen of a payment operation: a status icon or progress indicator, a title
 * and subtitle, and a save-as-template row with a close button. onViewCreated binds the views,
 * wires the clicks, then passes this fragment to the view model's render as the listener. Each
 * OperationResultUpdate arriving in onStateChanged is mapped onto one view-changing method, while
 * user input flows back as OperationResultAction values sent to viewModel.dispatch. A
 * NavigateUpdate, or loadInitialState reading a status and action from scopeNotNull, leaves the
 * screen through RatingRouter.
 */
package com.zenleza.mockup.modules.payments.common.result

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import clientapp.swiftcom.org.R
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.format.PhoneValidator
import com.zenleza.mockup.model.transfer.UploadStatus
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.home.navigation.RatingRouter
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.widget.SmallButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.reflect.TypeToken

/**
 * for success, loading and error states
 */
class OperationResultFragment : RoutedFragment(), MvpContract.StateChangeListener<OperationResultUpdate> {
    @LayoutRes
    override fun getLayoutId() = R.layout.fragment_result

    /**
     * Created on first use, which is the render call in onViewCreated, so activityRouter and
     * scopeNotNull are read at that point. ViewModelProvider returns the instance already held for
     * this fragment if there is one and calls the factory only otherwise. The factory ignores
     * clazz and always builds an OperationResultViewModel, so the unchecked cast holds only
     * because get asks for exactly that class.
     */
    private val viewModel
        by lazy {
            ViewModelProvider(this, object : ViewModelProvider.Factory {
                override fun <T : ViewModel> create(clazz: Class<T>): T {
                    val serviceLocator = DependencyLocator.resolve(ServiceLocator::class.java, null, null)

                    val viewModel = OperationResultViewModel(
                            activityRouter,
                            PaymentResultInteractor(), scopeNotNull, serviceLocator)

                    return viewModel as T
                }
            }).get(OperationResultViewModel::class.java)
        }

    /**
     * All view references are lateinit and assigned in bindViews; reading any of them before
     * onViewCreated has run throws UninitializedPropertyAccessException.
     */
    private lateinit var iconView: ImageView
    private lateinit var progressView: View
    private lateinit var titleView: TextView
    private lateinit var subTitleView: TextView
    private lateinit var imageContainer: FrameLayout
    private lateinit var descriptionContainer: RelativeLayout
    private lateinit var saveTemplateView: TextView
    private lateinit var templateImageView: AppCompatImageView
    private lateinit var templateContainer: View
    private lateinit var dividerView: ImageView
    private lateinit var closeButton: SmallButton
    private lateinit var roundLeftView: View
    private lateinit var roundRightView: View

    /**
     * Only views are touched here; the view model is reached when a click happens. Tapping the
     * template area opens the naming dialog only while the view model reports the template
     * unsaved, so taps on a saved template do nothing.
     */
    private fun bindClickListeners() {
        templateContainer.setOnClickListener {
            if (viewModel.isSaved().not()) {
                openEditNameDialog()
            }
        }

        closeButton.setOnClickListener {
            viewModel.dispatch(OperationResultAction.ConfirmAction)
        }
    }

    private fun bindViews(view: View) {
        iconView = view.findViewById(R.id.icon_view)
        progressView = view.findViewById(R.id.progress_container)
        titleView = view.findViewById(R.id.title)
        subTitleView = view.findViewById(R.id.description)
        descriptionContainer = view.findViewById(R.id.description_container)
        imageContainer = view.findViewById(R.id.image_container)
        saveTemplateView = view.findViewById(R.id.template)
        templateContainer = view.findViewById(R.id.template_container)
        dividerView = view.findViewById(R.id.divider)
        closeButton = view.findViewById(R.id.close)
        templateImageView = view.findViewById(R.id.image)
        roundLeftView = view.findViewById(R.id.round_left)
        roundRightView = view.findViewById(R.id.round_right)

        titleView.typeface = Typeface.DEFAULT_BOLD
    }

    /**
     * Views are bound before listeners are set and before render registers this fragment, so
     * updates delivered after registration find the lateinit views assigned.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImmersive(false)

        bindViews(view)
        bindClickListeners()

        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Reads the status and the navigation action stored in scopeNotNull under keys built from
     * TypeToken strings, then goes straight to the navigation step. A missing value fails the
     * precondition check or, at the latest, the cast to a non-null type; the result is always
     * true.
     */
    fun loadInitialState(): Boolean {
        val scope = scopeNotNull

        val value = scope.getValue<UploadStatus>(object : TypeToken<UploadStatus>() {}.toString())
        Preconditions.requireNotNull(value)

        val status = value as UploadStatus

        val action = scope.getValue<NavigationAction>(object : TypeToken<NavigationAction>() {}.toString())
        Preconditions.requireNotNull(action)

        showStatusAction(status, action as NavigationAction)
        return true
    }

    /**
     * firstTime is not used, so a replayed update is applied exactly like a new one.
     * NavigateUpdate leaves the screen instead of changing a view.
     */
    override fun onStateChanged(update: OperationResultUpdate, firstTime: Boolean) {
        when (update) {
            is OperationResultUpdate.Title -> {
                showTitle(update.title)
            }
            is OperationResultUpdate.SubTitle -> {
                showSubTitle(update.subTitle)
            }
            is OperationResultUpdate.StatusUpdate -> {
                showStatus(update.status)
            }
            is OperationResultUpdate.TemplateSaved -> {
                showSavedTemplateState()
            }
            is OperationResultUpdate.ShowSaveTemplate -> {
                showUnsavedTemplateState()
            }
            is OperationResultUpdate.NavigateUpdate -> {
                showStatusAction(update.status, update.navigateAction)
            }
        }
    }

    /**
     * Does nothing when the fragment is not attached to an activity, so a navigation update
     * arriving after detachment is dropped.
     */
    private fun showStatusAction(status: UploadStatus, action: NavigationAction) {
        activity?.let {
            RatingRouter.openWithRatingCheck(it, action, status.status)
        }
    }

    private fun showTitle(title: String?) {
        titleView.text = title
    }

    /**
     * Spacing depends on subtitle length. A null or empty subtitle leaves the TextView empty and
     * gets 72dp bottom padding, as does text of up to 120 characters. Longer text pushes the image
     * container down by a density-dependent top margin and uses half of it as bottom padding: at
     * density 1.5 or below that is 24dp and 12dp, above it 48dp and 24dp. Only the long-text
     * branch changes the image container's margin.
     */
    private fun showSubTitle(subTitle: String?) {
        subTitleView.text = subTitle

        val isEmpty = subTitleView.text.isNullOrEmpty()

        if (isEmpty) {
            val padding = DeviceUtils.dpToPx(view?.context, 72)
            descriptionContainer.setPadding(0, 0, 0, padding)
        } else {
            if (subTitleView.text.length > 120) {
                val params = imageContainer.layoutParams as RelativeLayout.LayoutParams
                val oldPadding =
                        if (DeviceUtils.getDensity() <= 1.5)
                            24
                        else
                            48
                params.setMargins(0, DeviceUtils.dpToPx(view?.context, oldPadding), 0, 0)

                imageContainer.layoutParams = params

                // need to update padding of description container
                descriptionContainer.setPadding(0, 0, 0, DeviceUtils.dpToPx(view?.context, oldPadding / 2))
            } else {
                val padding = DeviceUtils.dpToPx(view?.context, 72)
                descriptionContainer.setPadding(0, 0, 0, padding)
            }
        }
    }


    /**
     * IN_PROCESS shows the progress view and hides the icon; SUCCESS, FAILED and WAITING hide the
     * progress view and show the icon with their own drawable. Every branch sets both
     * visibilities, so a later status replaces an earlier one.
     */
    private fun showStatus(uploadStatus: UploadStatus) {
        when (uploadStatus.status) {
            UploadStatus.UploadStatusCode.SUCCESS -> {
                progressView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.success))
            }
            UploadStatus.UploadStatusCode.FAILED -> {
                progressView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_transaction_error))
            }
            UploadStatus.UploadStatusCode.WAITING -> {
                progressView.visibility = View.GONE
                iconView.visibility = View.VISIBLE
                iconView.setImageDrawable(ResourceUtils.getDrawable(R.drawable.ic_access_time))
            }
            UploadStatus.UploadStatusCode.IN_PROCESS -> {
                progressView.visibility = View.VISIBLE
                iconView.visibility = View.GONE
            }
        }
    }

    private fun showUnsavedTemplateState() {
        templateContainer.visibility = View.VISIBLE
        dividerView.visibility = View.VISIBLE
        saveTemplateView.setText(R.string.content_template_save)
    }

    /**
     * Restyles the template row to its saved look without changing its visibility, so the row
     * appears only if ShowSaveTemplate already made it visible.
     */
    private fun showSavedTemplateState() {
        dividerView.setBackgroundResource(R.drawable.dotted_line_dark)
        saveTemplateView.setText(R.string.template_status_saved)
        saveTemplateView.setTextColor(ResourceUtils.getColor(R.color.white_30))

        templateImageView.setImageResource(R.drawable.ic_done_gray)
        templateContainer.background = ResourceUtils.getDrawable(R.drawable.light_rectangle_border)
        roundLeftView.visibility = View.VISIBLE
        roundRightView.visibility = View.VISIBLE
    }

    /**
     * Built with noAutoDismiss, so the buttons must close the dialog themselves: an invalid name
     * keeps it open with an error on the input layout, while a name passing
     * PhoneValidator.isValidName is dispatched as SaveTemplateAction before dismissal.
     */
    private fun openEditNameDialog() {
        val customView = LayoutInflater.from(activity).inflate(R.layout.transfercommon_fragment_templates_edit_name_dialog, null)

        val editTextLayout = customView.findViewById<TextInputLayout>(R.id.input_layout)
        val editText = customView.findViewById<TextInputEditText>(R.id.edit_text)

        val dialog = MaterialDialog(customView.context)
                .title(res = R.string.content_template_save)
                .noAutoDismiss()
                .customView(view = customView, scrollable = false)
                .positiveButton(res = R.string.content_common_save) {
                    if (PhoneValidator.isValidName(editText.text.toString())) {
                        viewModel.dispatch(OperationResultAction.SaveTemplateAction(editText.text.toString()))

                        it.dismiss()
                    } else {
                        editTextLayout.error = getString(R.string.error_templates_edit_name_invalid_format)
                    }
                }
                .negativeButton(res = R.string.btn_dialog_common_cancel) {
                    it.dismiss()
                }

        dialog.show()
    }
}
