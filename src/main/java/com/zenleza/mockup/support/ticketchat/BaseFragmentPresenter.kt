package com.zenleza.mockup.support.ticketchat

import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate
import com.zenleza.mockup.logging.LogDispatcher
import ru.terrakok.cicerone.Router

/**
 * Navigation of a chat screen (the presenter's TicketChatView): each screen says how it closes;
 * toBase() is the router of the screen's own container.
 */
abstract class BaseFragmentPresenter(fragment: Fragment) : NavigationDelegate(fragment), TicketChatView {

    abstract override fun close()

    fun toBase(): Router = fragmentRouter

    /** Opens a file of the chat (its url) in the app that views it; no such app is logged, not thrown. */
    override fun sendMessage(message: String) {
        try {
            activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(message)))
        } catch (e: Exception) {
            LogDispatcher.logMessage(e)
        }
    }
}
