package com.zenleza.mockup.e1.transaction

import android.content.Intent
import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

/**
 * Navigator of the transaction details screen: hands the transaction's text summary to the
 * system share sheet.
 */
class LinkNavigator(fragment: Fragment) : NavigationDelegate(fragment), LinkCallback {

    override fun showMessage(message: String) {
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, message)
        activity?.startActivity(Intent.createChooser(send, null))
    }
}
