/*
 * Updates sent back to the select-files screen: add an attachment under a count cap, or report an
 * oversized file.
 */
package com.zenleza.mockup.ui.select.file

import com.zenleza.mockup.model.FileSource
import com.zenleza.mockup.mvp.arch.state.Stateful

internal sealed class SelectFilesUpdate : Stateful {
    class AttachmentAdded(val attachment: FileSource, val index: Int) : SelectFilesUpdate()
    object FileTooLarge : SelectFilesUpdate()
}
