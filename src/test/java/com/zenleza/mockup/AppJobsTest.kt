package com.zenleza.mockup

import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.text.Spanned
import android.text.style.ClickableSpan
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.model.Country
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.setValue
import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.bank.AddressEndpoints
import stubs.bank.HomeEndpoints

/** The app-level jobs run from the launcher, or from home after a sign-in through the app's screens. */
@RunWith(RobolectricTestRunner::class)
class AppJobsTest {

    @After
    fun tearDown() = SignedInApp.stop()

    /** Opens [type] on home's router with the app's screen factory, as its caller in the app does (with the scope it made). */
    private fun open(home: HomeActivity, type: ScreenType, scopeKey: String? = null) {
        val factory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
        home.navigator.navigateTo(if (scopeKey == null) factory.getScreen(type) else factory.getScreen(type, scopeKey))
        SignedInApp.idle()
    }

    /** The launcher schedules the in-app update check; the job asks the store (stand-in: no update) and ends. */
    @Test
    fun launcherSchedulesTheUpdateCheckWhichEndsWithNoUpdate() {
        val main = SignedInApp.launch()
        val job = (main.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs.single()
        assertEquals(GooglePlayUpdateService::class.java.name, job.service.className)

        val service = Robolectric.buildService(GooglePlayUpdateService::class.java).create().get()
        assertTrue(service.onStartJob(null))
        assertTrue(shadowOf(service).isJobFinished)
    }

    /** The sign-in syncs the user from the bank into the app's repository; "clear app data" confirmed signs out and closes. */
    @Test
    fun signInSyncsTheUserAndClearAppDataSignsOut() {
        SignedInApp.start()
        val user = DependencyLocator.resolve(ProfileSource::class.java, null, null).get().value!!
        assertEquals(1500.0, user.walletList!![0].balances!![0]!!.currentBalance, 0.0)

        val clear = SignedInApp.resume(Intent(RuntimeEnvironment.getApplication(), ClearAppDataActivity::class.java))
        SignedInApp.clickText(clear, clear.getString(clientapp.swiftcom.org.R.string.btn_dialog_common_ok))
        SignedInApp.await("the sign-out") { DependencyLocator.resolve(AuthManager::class.java, null, null).getCurrentSession() == null }
        assertTrue(clear.isFinishing)
    }

    /** From home: the phone code picker lists the countries and keeps the one tapped for its caller (the sign-up's phone form). */
    @Test
    fun phoneCodePickerKeepsTheTappedCountry() {
        val home = SignedInApp.start()
        open(home, ScreenType.PICK_COUNTRY_PHONE_CODE)
        SignedInApp.clickText(home, "Albania")
        val store = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        assertEquals("AL", store.resolve<com.zenleza.mockup.core.domain.model.common.Country>(ServiceLocator.countryKey())!!.regionCode)
        assertTrue("Albania" !in SignedInApp.texts(home))
    }

    /**
     * From home, as the address step opens them: the country picker lists the countries its caller's scope holds and keeps the
     * tapped one; the photo accept screen shows the cropped photo the camera's scope holds and hands its file on.
     */
    @Test
    fun countryPickerAndPhotoAcceptHandTheirResultOn() {
        val home = SignedInApp.start()
        val store = DependencyLocator.resolve(ServiceLocator::class.java, null, null)
        val countries = listOf(Country("Austria", 40, "AT"), Country("Belgium", 56, "BE"))
        val countryScope = createScope { setValue(object : TypeToken<List<Country>>() {}.toString(), countries) }
        open(home, ScreenType.PICK_COUNTRY, countryScope.id.key)
        SignedInApp.clickText(home, "Belgium")
        assertEquals(countries[1], store.resolve<Country>(ServiceLocator.DataKey.pickedCountry()))
        assertTrue("Belgium" !in SignedInApp.texts(home))

        val file = PhotoFile("/photos/full.jpg", "/photos/thumb.jpg")
        val photoScope = createScope { put(object : TypeToken<Pair<Bitmap, PhotoFile>>() {}.toString(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888) to file) }
        open(home, ScreenType.PHOTO_ACCEPT, photoScope.id.key)
        SignedInApp.click(home, "accept")
        assertEquals(file, store.resolve<PhotoFile>(ServiceLocator.DataKey.ExternalPhotoData))
    }

    /**
     * From home, a card on its way (its status screen, CARD_STATUS): the tracking code's link opens the carrier's page in the
     * app's web view (EXT_WEB_VIEW). The status screen looks the delivery address's country up by its alpha-2 code (a numeric
     * one, as the address list keeps, fails there): the address at the bank has it so.
     */
    @Test
    fun aCardsTrackingCodeOpensItsPageInTheWebView() {
        val home = SignedInApp.start {
            it.state()[HomeEndpoints.MEMBER_TERMS] = 2
            SignedInApp.demo().cards += mutableMapOf<String, Any>("id" to "card-9", "cardIdentity" to "card-9", "cardCurrency" to "USD",
                "state" to "Request", "deliveryAddressId" to 1, "trackingCode" to "RM123456785GB",
                "trackingCodeUrl" to "https://tracking.example/RM123456785GB")
            AddressEndpoints.addresses(it.state())[1] = JsonParser.parseString("{\"addressId\":1,\"countryIsoCode\":\"GB\","
                + "\"city\":\"London\",\"postalCode\":\"E1 6AN\",\"addressLine1\":\"1 High Street\",\"isVerified\":true}").asJsonObject
        }
        SignedInApp.clickText(home, "Awaits activation")
        val code = SignedInApp.viewWithText(home, "Tracking code: RM123456785GB")
        (code.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java).single() }.onClick(code)
        SignedInApp.idle()

        val page = SignedInApp.screen(home, "CardPayWebFragment").requireView()
        assertEquals("Track the delivery", page.findViewById<Toolbar>(SignedInApp.id(home, "toolbar")).title)
        assertEquals("https://tracking.example/RM123456785GB", shadowOf(page.findViewById<WebView>(SignedInApp.id(home, "web_view"))).lastLoadedUrl)
    }
}
