package com.zenleza.mockup.impl.attachment

import org.robolectric.RuntimeEnvironment
import com.zenleza.mockup.exceptions.UnknownErrorException
import com.zenleza.mockup.model.FileSource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the attachment processor lets through: allowed types, encoded, within the size limit; the rest as its markers. */
@RunWith(RobolectricTestRunner::class)
class AttachmentProcessorTest {

    @get:Rule
    val folder = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()

    private fun process(source: FileSource, sizeMax: Int) =
            AttachmentProcessor().processAttachment(source, context, false, sizeMax, false).blockingFirst()

    private fun file(name: String, text: String) = FileSource(folder.newFile(name).apply { writeText(text) }, false)

    @Test
    fun allowedFilesAreEncodedAndTheRestAnswerWithMarkers() {
        val pdf = file("statement.pdf", "hello")
        assertSame(pdf, process(pdf, 100))
        assertEquals("aGVsbG8=", pdf.label)
        assertEquals(8L, pdf.size)

        assertSame(FileSource.empty, process(FileSource.empty, 100))
        assertSame(FileSource.empty_type, process(file("notes.txt", "hello"), 100))
        // Too big once encoded, and no shrinking allowed.
        assertSame(FileSource.empty_compression, process(file("big.pdf", "hello"), 4))

        AttachmentProcessor().processAttachment(file("blank.png", ""), context, false, 100, false)
                .test().assertError(UnknownErrorException::class.java)
    }
}
