package com.zenleza.mockup.ui.photo.camera.crop

import m.c.a.e.a
import java.io.File

class DeleteFileAction(
    private val path: String
) : a {

    override fun run() {
        // A missing file makes delete return false, and that result is ignored.
        File(path).delete()
    }

}
