package com.zenleza.mockup.support.ticketchat

import android.os.Bundle
import android.widget.TextView
import clientapp.swiftcom.org.R
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zenleza.mockup.HomeActivity
import com.zenleza.mockup.SignedInApp
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * The ticket chat's presenter takes the author ids its message rows post on the event bus (an avatar
 * tapped) while the chat is open, and shows the author the bank gives for it.
 */
@RunWith(RobolectricTestRunner::class)
class TicketChatBusTest {

    @Suppress("UNCHECKED_CAST")
    @Test
    fun anAuthorPostedOnTheBusIsShownWhileTheChatIsOpen() {
        SignedInApp.start()
        var chat: ActivityController<HomeActivity>? = null
        try {
            (SignedInApp.server.state()["ticketFiles"] as MutableMap<String, Map<String, Any>>)["77"] =
                mapOf("alias" to "Anna", "notes" to "Card support")
            chat = Robolectric.buildActivity(HomeActivity::class.java).setup().visible()
            SignedInApp.idle()
            chat.get().navigator.navigateTo(
                DependencyLocator.resolve(ScreenFactory::class.java, null, null).getScreen(ScreenType.TICKET_CHAT, null as Bundle?))
            SignedInApp.idle()
            assertTrue(EventBus.getDefault().hasSubscriberForEvent(TicketId::class.java))

            EventBus.getDefault().post(TicketId(77))
            SignedInApp.await("the author's sheet") { (ShadowDialog.getLatestDialog() as? BottomSheetDialog)?.isShowing == true }
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            assertEquals("Anna", sheet.findViewById<TextView>(R.id.name)!!.text.toString())
            assertEquals("Card support", sheet.findViewById<TextView>(R.id.description)!!.text.toString())
        } finally {
            // Closing the chat takes its presenter off the process-wide bus.
            chat?.pause()?.stop()?.destroy()
            SignedInApp.stop()
        }
    }
}
