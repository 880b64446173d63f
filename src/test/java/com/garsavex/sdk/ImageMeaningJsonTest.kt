package com.garsavex.sdk

import com.garsavex.sdk.internal.ImageMeaningJsonAdapter
import com.garsavex.sdk.internal.Inflow.Response.Feedback.ImageMeaning
import org.junit.Assert.assertEquals
import org.junit.Test

class ImageMeaningJsonTest {

    /** Known meanings read and write as their names; unknown ones read as UNKNOWN; null stays null. */
    @Test
    fun meaningJson() {
        val adapter = ImageMeaningJsonAdapter()
        assertEquals(ImageMeaning.NOK, adapter.fromJson("\"NOK\""))
        assertEquals(ImageMeaning.OK, adapter.fromJson("\"OK\""))
        assertEquals(ImageMeaning.UNKNOWN, adapter.fromJson("\"BLURRY\""))
        assertEquals(null, adapter.fromJson("null"))
        assertEquals("\"NOK\"", adapter.toJson(ImageMeaning.NOK))
    }
}
