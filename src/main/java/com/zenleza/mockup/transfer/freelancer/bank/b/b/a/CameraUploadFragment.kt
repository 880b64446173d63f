/*
 * Camera screen for the proof-of-bank-account flow: it gives the shared CameraFragment base the
 * upload-files screen type and a camera toolbar title.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b.b.a

import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.ui.photo.camera.CameraFragment

class CameraUploadFragment : CameraFragment() {

    override val cameraSettings = ScreenType.UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES

    override val toolbarTitle get() = getString(StringResources.verification_toolbar_title_address_camera)
}
