package com.zenleza.mockup.scanner

import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Bundle
import android.view.Window
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.di.DiBootstrap
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.layout.StringIds
import com.zenleza.mockup.scanner.nfc.NfcActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Reading a card over NFC: a tag the reader can't talk to is reported and the screen waits for another tap. */
@RunWith(RobolectricTestRunner::class)
class NfcActivityTest {

    @Test
    fun tagWithoutIsoDepIsReportedAndTheScreenStays() {
        val shown = mutableListOf<String?>()
        DiBootstrap.initDi {
            loadModules(ModuleFactory.createModule {
                bind(SnackbarHost::class.java, null, true, Factory<SnackbarHost> { Recorder(shown) })
                bind(ConfigHolder::class.java, null, true, Factory<ConfigHolder> {
                    object : ConfigHolder {
                        override fun reset() {}
                        override fun getConfig() = RemoteConfig(80000L, 0L, 0L, false, false, false, false, false, false)
                    }
                })
            })
        }
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        shadowOf(NfcAdapter.getDefaultAdapter(app)).setEnabled(true)
        val controller = Robolectric.buildActivity(NfcActivity::class.java).setup()

        // An NFC-A tag only (tech 1): IsoDep.get gives null.
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(1), arrayOf(Bundle()), 0L)
        controller.newIntent(Intent().putExtra(NfcAdapter.EXTRA_TAG, tag))

        assertEquals(listOf(app.getString(StringIds.card_scanner_recognize_error)), shown)
        assertFalse(controller.get().isFinishing)
    }

    private class Recorder(val shown: MutableList<String?>) : SnackbarHost {
        override fun setTopOffset(offset: Int) {}
        override fun showPendingMessage(message: String?) {}
        override fun showSnackbar(message: String?, duration: Int) { shown.add(message) }
        override fun showPendingTopSnackbar(title: String?, duration: Int, topDuration: Long, maxTimeout: Long, window: Window?) {}
        override fun showTopSnackbar(message: String?, duration: Int, topDuration: Long, window: Window?) {}
    }
}
