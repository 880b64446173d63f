/*
 * Groups device helpers around one piece of shared state: density, display metrics and screen
 * size. updateScreenMetrics refreshes these, and the getters hand out the same mutable objects.
 * Until updateScreenMetrics runs, density is 1.0 and the metrics and size are empty. Main-thread
 * work goes through runOnMainThreadDelayed. The Rx helpers build QR bitmaps and asset text as
 * Observables, and the rest covers version info, keyboard control, user names and unit conversion.
 */
package com.zenleza.mockup.core.utils

import android.app.Activity
import android.content.Context
import android.content.pm.PackageInfo
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import com.zenleza.mockup.config2.R
import com.zenleza.mockup.config2.logging.ext.logMessage
import com.zenleza.mockup.core.domain.model.common.User
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import io.reactivex.rxjava3.core.Observable
import java.io.IOException
import java.nio.charset.Charset
import java.util.EnumMap
import kotlin.math.abs
import kotlin.math.ceil

object DeviceUtils {
    /** The one instance, under the name Kotlin callers read it by. */
    val instance: DeviceUtils get() = this


    /** The used display density.  */
    private var density: Float = 1.0f
    private var screenSize = Point()
    private var displayMetrics = DisplayMetrics()
    @JvmField
    var flagValue = 0

    init {
        // Lazy test-environment check; its value is never read
        lazy(TestEnvironmentCheck.instance)
    }

    /**
     * Converts the given dp to pixels and returns the truncated number.
     *
     * @param context the context used
     * @param dp      the dp to convert
     * @return the pixels as truncated integer value according to the display's densityDpi, or 0 without context
     */
    @JvmStatic
    fun dpToPx(context: Context?, dp: Int): Int = if (context == null) 0 else dpToPixels(context, dp.toFloat())

    /**
     * Checks whether we run under Robolectric.
     *
     * @return true, if the build fingerprint is "robolectric"
     */
    @JvmStatic
    val isRobolectric: Boolean
        get() = "robolectric" == Build.FINGERPRINT

    /**
     * Runs immediately if we are on the UI thread, otherwise posts it to the main handler.
     *
     * @param runnable the runnable to be executed
     */
    @JvmStatic
    fun runOnMainThread(runnable: Runnable) {
        runOnMainThreadDelayed(runnable, 0)
    }

    /**
     * Runs delayed on the UI thread. Without delay it runs immediately when
     * already on the UI thread, otherwise it is posted.
     *
     * @param runnable the runnable to be executed
     * @param delayed  the delay in milliseconds
     * @see runOnMainThread
     */
    @JvmStatic
    fun runOnMainThreadDelayed(runnable: Runnable?, delayed: Long) {
        if (runnable == null)
            return
        // A zero delay on the main looper runs synchronously, before this call returns. A zero
        // delay from another thread is posted, and any nonzero delay is always posted, even from
        // the main thread.
        if (delayed == 0L) {
            if (Looper.myLooper() == Looper.getMainLooper())
                runnable.run()
            else
                mainHandler().post(runnable)
        } else
            mainHandler().postDelayed(runnable, delayed)
    }

    /**
     * Null or empty gives "{}", but a filled bundle is written without braces, each entry as
     * key:value followed by \n\r; one entry a=1 gives "a:1\n\r".
     */
    fun bundleToString(bundle: Bundle?): String {
        if (bundle == null || bundle.isEmpty)
            return "{}"
        return with(StringBuilder()) {
            for (key in bundle.keySet()) {
                append(key)
                append(":")
                append(bundle[key])
                append("\n\r")
            }
            return@with toString()
        }
    }

    fun updateScreenMetrics(context: Context, newConfiguration: Configuration) {
        try {
            density = context.resources.displayMetrics.density

            (context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager)?.let {
                it.defaultDisplay?.run {
                    getMetrics(displayMetrics)
                    getSize(screenSize)
                }

            }
            // A zero dp value means the configuration does not report that dimension, so the
            // display size is kept. Otherwise the dp-derived size replaces it when they differ by
            // more than 3 px. For example, 360 dp at density 2.75 is ceil(990.0) = 990, replacing
            // a reported 1080.
            if (newConfiguration.screenWidthDp != 0) {
                val newWidth = ceil((newConfiguration.screenWidthDp * density).toDouble()).toInt()
                if (abs(screenSize.x - newWidth) > 3)
                    screenSize.x = newWidth
            }
            if (newConfiguration.screenHeightDp != 0) {
                val newHeight = ceil((newConfiguration.screenHeightDp * density).toDouble()).toInt()
                if (abs(screenSize.y - newHeight) > 3)
                    screenSize.y = newHeight
            }
        } catch (ex: Exception) {
            ex.logMessage()
        }
    }

    /**
     * Returns the device information based on android version, device model
     * and application version.
     *
     * @return the device information
     */
    val deviceInfo: String
        get() {
            // The application version line is left out when the version name is empty, as happens
            // when package info could not be read.
            var deviceInfo = "Android version: " + androidVersion
            val appVersionName = appVersionName
            if (appVersionName.isNotEmpty())
                deviceInfo += "\nApplication version: $appVersionName"
            return deviceInfo + "\nDevice: " + deviceModel
        }

    /**
     * Converts dp to pixels.
     *
     * @param context the context used
     * @param dp      the dp to convert
     * @return the pixels as truncated integer value according to the display's densityDpi
     */
    fun dpToPixels(context: Context, dp: Float): Int {
        val r = context.resources
        // Scales by densityDpi/160 and truncates toward zero: 10 dp at 420 dpi is 10*2.625 =
        // 26.25, giving 26.
        return (dp * (r.displayMetrics.densityDpi / 160f)).toInt()
    }

    /**
     * Null contents return null rather than an Observable, and encode failures return an error
     * Observable. The bitmap itself is built eagerly on the calling thread, so the returned
     * Observable only emits it.
     */
    fun createQrCode(contents: String?, format: BarcodeFormat, width: Int, imgHeight: Int): Observable<Bitmap>? {
        if (contents == null)
            return null

        val hints: MutableMap<EncodeHintType, Any> = EnumMap(EncodeHintType::class.java)
        hints[EncodeHintType.CHARACTER_SET] = "UTF-8"

        hints[EncodeHintType.MARGIN] = 1

        val writer = QRCodeWriter()
        val matrix = try {
            writer.encode(contents, format, width, imgHeight, hints)
        } catch (ex: IllegalArgumentException) {
            return Observable.error<Bitmap>(ex)
        } catch (ex: WriterException) {
            return Observable.error<Bitmap>(ex)
        }

        val qrWidth = matrix.width
        val qrHeight = matrix.height

        // Pixels are stored row by row at index i*qrWidth+j for row i and column j; set modules
        // become opaque black and the rest opaque white.
        val colors = IntArray(qrWidth * qrHeight)
        for (i in 0 until qrHeight) {
            val offset = i * qrWidth
            for (j in 0 until qrWidth)
                colors[offset + j] = if (matrix.get(j, i)) 0xFF_00_00_00.toInt() else 0xFF_FF_FF_FF.toInt()
        }
        val image = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.RGB_565)
        image.setPixels(colors, 0, qrWidth, 0, 0, qrWidth, qrHeight)
        return Observable.fromCallable(BitmapCallable(image))
    }

    /**
     * Replaces every occurrence of the eight-x run; null passes through as null.
     */
    fun maskSecret(mask: String?): String? {
        return mask?.replace("xxxxxxxx", " **** ")
    }

    val androidVersion: String
        get() = android.os.Build.VERSION.RELEASE

    val appVersionName: String
        get() = packageInfo?.versionName ?: ""

    val appVersionCode: Int
        get() = packageInfo?.versionCode ?: 0

    /**
     * Any lookup failure yields null, which appVersionName and appVersionCode turn into an empty
     * string and 0.
     */
    val packageInfo: PackageInfo?
        get() = try {
            appContext().packageManager.getPackageInfo(appContext().packageName, 0)
        } catch (ex: Exception) {
            null
        }

    fun getDensity() = density
    val deviceModel: String
        get() = android.os.Build.MANUFACTURER + " " + android.os.Build.MODEL

    fun getDisplayMetrics() = displayMetrics
    fun getScreenSize() = screenSize
    fun getStatusBarHeight(context: Context?): Int {
        if (context == null)
            return 0
        // Looks up the platform's status_bar_height dimension by name; an id of 0 means it was not
        // found, giving 0.
        val resId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) context.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * A null user, or a first name that is null or the literal text "null", gives the anonymous
     * label. A last name is appended only when it is neither. A business client whose company has
     * a non-empty orgName gets that name instead, overriding even the anonymous label.
     */
    fun getUserDisplayName(context: Context, user: User?): String {
        var userName: String
        if (user == null) {
            userName = context.getString(R.string.content_user_name_anonym)
        }
        else {
            userName = user.firstName.let {
                if (it == null || it == "null") context.getString(R.string.content_user_name_anonym)
                else {
                    user.lastName.let { ln ->
                        if (ln != null && ln != "null") String.format("%s %s", it, ln)
                        else it
                    }
                }
            }
            user.company.let {
                if (user.isBusinessClient && it != null) {
                    it.orgName.let { on -> if (null != on && on.isNotEmpty()) userName = on }
                }
            }
        }
        return userName
    }

    fun hideKeyboard(activity: Activity?) {
        if (activity == null)
            return
        // Only the activity's currently focused view is used; with no focus nothing happens.
        hideKeyboardForView(activity.currentFocus)
    }

    fun hideKeyboardForView(view: View?) {
        if (view == null)
            return
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .hideSoftInputFromWindow(view.applicationWindowToken, 0)
        view.clearFocus()
    }

    @Throws(IOException::class)
    fun readAssetText(filename: String): String {
        // use closes the stream even when reading fails; the bytes are decoded with the platform
        // default charset, not a fixed one.
        val bytes = appContext().assets.open(filename).use { it.readBytes() }
        return String(bytes, Charset.defaultCharset())
    }

    fun readAssetTextObservable(filename: String): Observable<String> = try {
        // The asset is read only when the Observable is subscribed, through AssetTextCallable.
        Observable.fromCallable(AssetTextCallable(filename))
    } catch (ex: IOException) {
        ex.printStackTrace()
        Observable.fromCallable(EmptyStringCallable.instance)
    }

    fun showKeyboard(activity: Activity?) {
        if (activity != null)
            // Does nothing without an activity, when KeyboardVisibility reports the keyboard
            // already shown, or with no focused view; failures from the input method service are
            // logged.
            if (!KeyboardVisibility.isKeyboardVisible(activity)) {
                val view = activity.currentFocus
                if (view != null)
                    try {
                        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                    } catch (ex: Exception) {
                        ex.logMessage()
                    }

            }
    }
}
