/*
 * An Rx Action that deletes the file at path; the false result of File.delete is ignored.
 */
package com.zenleza.mockup.ui.photo.camera.crop

import io.reactivex.rxjava3.functions.Action
import java.io.File

class DeleteFileAction(
    private val path: String
) : Action {

    override fun run() {
        File(path).delete()
    }

}
