/*
 * File picker for the proof-of-bank-account flow: it gives the shared base the same upload-files
 * screen type as CameraUploadFragment, plus its own title.
 */
package com.zenleza.mockup.transfer.freelancer.bank.b.b.b

import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.resources3.StringResources

internal class SelectFilesFragment : com.zenleza.mockup.ui.select.file.SelectFilesFragment() {

    override val dependencies = ScreenType.UPLOAD_PROOF_OF_BANK_ACCOUNT_FILES

    override val titleText: String
        get() = getString(StringResources.transfer_verification_select_files_title)
}
