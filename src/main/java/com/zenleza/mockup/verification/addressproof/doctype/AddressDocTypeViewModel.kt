/*
 * Drives the address-proof document type step. Each Reset state from the verification flow
 * rebuilds the option list and restores the stored type and hint. UI actions then select an
 * option, save it through flow.updateFields and open the camera, camera-permission or upload
 * screen. options, selectedOption and selectedId are shared by the reset handler and the actions,
 * so a local choice survives a reset while selectedId follows the value last stored.
 */
package com.zenleza.mockup.verification.addressproof.doctype

import com.zenleza.mockup.core.utils.requireValue
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.mvp.arch.router.DeferringStrategy
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.verification.parent.steps.FieldUtils
import com.zenleza.mockup.verification.parent.steps.StepAction
import com.zenleza.mockup.verification.parent.steps.VerificationPresenter
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router
import ru.terrakok.cicerone.Screen

class AddressDocTypeViewModel (
    private val flow: VerificationPresenter,
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val permissions: PermissionRequester,
) : UpdatesViewModel<AddressDocTypeAction, AddressDocTypeUpdate>() {

    /**
     * This is the field label when it is non-empty, otherwise null; it is shown again as the hint
     * each time an option is selected.
     */
    private var detailText: String? = null

    private val options = mutableListOf<DocTypeOption>()
    private var selectedOption: DocTypeOption? = null
    /**
     * This is the id the flow last stored, taken from the field value or from a successful update;
     * it lets a repeated submit skip the request.
     */
    private var selectedId: Any? = null

    init {
        flow.getStateFor(StepAction.Reset::class.java)
            .subscribe(this::handleModel)
            .bindToLifecycle()
    }

    /**
     * If no option is selected, nothing happens and onDone never runs. For example, if the stored
     * id is 3 and the user picks 5, one update is sent, selectedId becomes 5 and a second tap goes
     * straight to onDone. On failure the error message is shown and onDone is not called.
     */
    private fun submitOptionThen(onDone: () -> Unit) {
        selectedOption?.let { option ->
            requireValue(option)
            val id = option.id
            if (selectedId != id) {
                val fields = mapOf("documentTypeForAddressProof" to id)
                flow.updateFields(fields)
                    .doProgressDialogOnLifecycle()
                    .subscribeMaybe({
                        selectedId = id
                        onDone()
                    }, {
                        showMessage(it.message)
                    }).bindToLifecycle()
            } else {
                onDone()
            }
        }
    }

    private fun showOptions() {
        if (options.isNotEmpty()) {
            // A copy is posted so later resets can't change the list held by the view.
            postViewUpdate(AddressDocTypeUpdate.ShowOptions(options.toList()), DeferringStrategy)
        }
    }

    private fun selectOption(option: DocTypeOption) {
        selectedOption = option
        requireValue(option)
        showState(AddressDocTypeUpdate.ShowSelectedDocType(option))
        detailText?.let {
            showState(AddressDocTypeUpdate.ShowHint(it))
        }
    }

    private fun handleModel(step: StepAction.Reset) {
        options.clear()
        showState(AddressDocTypeUpdate.ShowBackIcon)
        val list = step.step.fields
        if (list != null) {
            FieldUtils.findDocumentTypeField(list)?.let { field ->
                field.options?.forEach {
                    options += DocTypeOption(it.value, it.text)
                }
                selectedId = field.value
                // Only an Int field value is matched against the option ids. For example, if
                // option 5 was picked locally and the reset brings 3, option 5 stays selected and
                // the next submit sends 5.
                if (selectedId is Int) {
                    options.firstOrNull { it.id == selectedId }?.let { opt ->
                        // A different option picked earlier is kept
                        if (selectedOption == null || selectedOption!!.id == opt.id) {
                            selectedOption = opt
                            showState(AddressDocTypeUpdate.ShowSelectedDocType(opt))
                        }
                    }
                }
                detailText = field.label?.takeIf { it.isNotEmpty() }
                detailText?.let {
                    showState(AddressDocTypeUpdate.ShowHint(it))
                }
            }
        }
    }

    private fun openCamera() {
        // When hasRequestCode(20000) is false, the view is asked for the permission instead of
        // navigating.
        if (permissions.hasRequestCode(20000)) {
            val screen = screenFactory.getScreen(ScreenType.VERIFICATION_ADDRESS_CAMERA)
            router.navigateTo(screen)
        } else {
            postViewUpdateImmediately(AddressDocTypeUpdate.PermissionRequest)
        }
    }

    private fun requestCameraPermission() {
        val cameraScreen = screenFactory.getScreen(ScreenType.VERIFICATION_ADDRESS_CAMERA)
        val params = createScope {
            cameraScreen?.let {
                // The camera screen is put into a new scope under the key from the type token's
                // string, and the scope id goes to the permission screen.
                setValue(object : TypeToken<Screen>() {}.toString(), it)
            }
        }
        val screen = screenFactory.getScreen(ScreenType.VERIFICATION_CAMERA_PERMISSION, params.id.value)
        router.navigateTo(screen)
    }

    override fun handleAction(action: AddressDocTypeAction) {
        when (action) {
            AddressDocTypeAction.ShowOptions -> showOptions()
            is AddressDocTypeAction.SelectOption -> selectOption(action.option)
            AddressDocTypeAction.TakePhoto -> submitOptionThen {
                openCamera()
            }
            // This reruns the permission check, so a granted request reaches the camera without
            // saving the option again.
            AddressDocTypeAction.RequestCameraPermission -> openCamera()
            AddressDocTypeAction.UploadDocument -> submitOptionThen {
                router.navigateTo(screenFactory.getScreen(ScreenType.VERIFICATION_ADDRESS_DOCUMENTS))
            }
            AddressDocTypeAction.ShowCameraPermission -> requestCameraPermission()
        }
    }
}
