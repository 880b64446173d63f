/*
 * Two screen updates for the address documents list: an attachment added with a position, or a
 * file-size error.
 */
package com.zenleza.mockup.verification.addressproof.documents

import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class AddressDocumentsAction : Stateful {
    class AttachmentAdded(val attachment: FileSource, val position: Int) : AddressDocumentsAction()
    object FileSizeError : AddressDocumentsAction()
}
