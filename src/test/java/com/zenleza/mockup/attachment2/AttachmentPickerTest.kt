package com.zenleza.mockup.attachment2

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * The picker's results, on the app's launcher activity with the app's own messages: each picked file becomes
 * one attachment; a cancelled pick or a camera result with no photo gives none.
 */
@RunWith(RobolectricTestRunner::class)
class AttachmentPickerTest {

    @After
    fun tearDown() = SignedInApp.stop()

    @Test
    fun pickedFilesBecomeAttachmentsAndNothingElseDoes() {
        val picker = AttachmentPicker(SignedInApp.launch(), DependencyLocator.resolve(SnackbarHost::class.java, null, null))
        val dir = File(System.getProperty("java.io.tmpdir"))
        val data = Intent().apply {
            clipData = ClipData.newRawUri("docs", Uri.fromFile(File(dir, "bill.pdf"))).apply {
                addItem(ClipData.Item(Uri.fromFile(File(dir, "lease.jpg"))))
            }
        }

        val picked = picker.attachmentsResult(102, Activity.RESULT_OK, data).blockingGet()
        assertEquals(listOf("bill.pdf", "lease.jpg"), picked.map { it.name })

        assertTrue(picker.attachmentsResult(102, Activity.RESULT_CANCELED, data).blockingGet().isEmpty())
        assertTrue(picker.attachmentsResult(202, Activity.RESULT_OK, null).blockingGet().isEmpty())
    }
}
