package com.zenleza.mockup.scanner.ui

import androidx.fragment.app.Fragment
import com.zenleza.mockup.contracts.FragmentVisibilityListener

/**
 * Bound by the scanner module: when a card form asks for a scan (visible = true), shows the sheet that offers
 * the camera or NFC scan over that fragment.
 */
class CardScanVisibilityListener : FragmentVisibilityListener {

    override fun onFragmentVisibilityChanged(fragment: Fragment?, visible: Boolean) {
        if (fragment == null || !visible) return
        CardScannerSheet.newInstance(false).show(fragment.childFragmentManager, null)
    }
}
