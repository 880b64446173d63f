/*
 * Hosts the linking confirmation fragment as the whole window content with a transparent status
 * bar, and offers each back press to that fragment before any default handling.
 */
package com.zenleza.mockup.sca.okay.ui.confirmation

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.zenleza.mockup.base.AppCodeActivity
import com.zenleza.mockup.base.BackPressHandler

class ScaConfirmationLinkingActivity : AppCodeActivity() {
    override fun onBackPressed() {
        val routed = supportFragmentManager.findFragmentById(android.R.id.content)
        // The default back handling runs only when the hosted fragment is a BackPressHandler whose
        // onBackPressed returns false.
        if (routed is BackPressHandler && routed.onBackPressed().not()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.transparent)
        supportFragmentManager.beginTransaction().replace(
            android.R.id.content,
            ScaLinkingConfirmationFragment()
        ).commit()
    }
}
