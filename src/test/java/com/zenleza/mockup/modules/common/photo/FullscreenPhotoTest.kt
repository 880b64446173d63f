package com.zenleza.mockup.modules.common.photo

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.ShownScreens
import com.zenleza.mockup.SignedInApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import stubs.bank.CoreEndpoints
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.util.Base64
import java.util.concurrent.TimeUnit
import javax.imageio.ImageIO

/** The full-screen photo viewer, opened from a support answer's photo in its ticket chat (home's More → Support). */
@RunWith(RobolectricTestRunner::class)
class FullscreenPhotoTest {

    @After
    fun tearDown() = SignedInApp.stop()

    /** Picasso hands decoded pictures to the screen in batches after 200 ms of the looper's clock. */
    private fun shown(what: () -> Boolean): Boolean {
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        return what()
    }

    /** The answer's photo is a link to a ticket file the bank's stand-in holds: a 40×30 PNG. */
    @Suppress("UNCHECKED_CAST")
    @Test
    fun aSupportAnswersPhotoOpensFullScreenAndItsCloseButtonClosesIt() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", it) }
        val home = SignedInApp.start { server ->
            (server.state()["ticketFiles"] as MutableMap<String, Map<String, Any>>)["71"] =
                    mapOf("alias" to "photo.png", "contentUrl" to "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()))
            val photo = server.baseUrl() + "v1/ticket/file?id=71&name=photo.png"
            val answer = mapOf("messageId" to 72L, "date" to "2026-03-01T10:00:00Z", "text" to "Here it is",
                    "direction" to "FromSupport", "images" to listOf(photo))
            (server.state()["tickets"] as MutableMap<String, MutableList<Map<String, Any>>>)
                    .getOrPut(CoreEndpoints.DEMO_LOGIN) { mutableListOf() }
                    .add(linkedMapOf("ticketId" to 70L, "title" to "Statement", "status" to "Opened", "messages" to mutableListOf(answer)))
        }
        ShownScreens.tap(home, "More")
        SignedInApp.clickText(home, "Support")
        SignedInApp.clickText(home, "Statement")
        SignedInApp.await("the photo in the chat") { shown { "Loading image…" !in SignedInApp.texts(home) } }
        SignedInApp.click(home, "image")

        val viewer = SignedInApp.next(home) as FullscreenPhotoActivity
        val photoView = SignedInApp.view(viewer, "photo_view") as ImageView
        SignedInApp.await("the photo full screen") { shown { photoView.drawable != null } }
        val picture = (photoView.drawable as BitmapDrawable).bitmap
        assertEquals(40 to 30, picture.width to picture.height)
        assertEquals(View.GONE, viewer.findViewById<View>(SignedInApp.id(viewer, "preloader")).visibility)
        assertEquals(View.GONE, viewer.findViewById<View>(SignedInApp.id(viewer, "errorContainer")).visibility)

        // The toolbar's close button closes the viewer.
        val toolbar = SignedInApp.view(viewer, "toolbar") as Toolbar
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.single { it is ImageButton }.performClick()
        SignedInApp.idle()
        assertTrue(viewer.isFinishing)
    }
}
