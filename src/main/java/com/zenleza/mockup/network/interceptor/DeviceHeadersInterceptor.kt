package com.zenleza.mockup.network.interceptor

import android.annotation.SuppressLint
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.root.detection.RootDetector2
import com.zenleza.mockup.root.detection.RootStatus
import okhttp3.Response
import okhttp3.Interceptor

/**
 * Perform additional security header checks
 *
 * The interceptor inject additional header to the request.
 *
 * The following information will be collected:
 *  1. The device serial.
 *  2. Network proxy configuration.
 *  3. VPN tunnel usage.
 *  4. Tor app installation.
 *  5. Root status.
 */
internal class DeviceHeadersInterceptor(
    private val rootChecker: RootDetector2,
    private val identification: ResourceNames,
    private val connectivityManager: ConnectivityManager,
    private val packageManager: PackageManager
) : Interceptor {

    /**
     * Check if the Tor app ("org.torproject.android") is installed
     *
     * @return true if tor is installed, otherwise false
     */
    private fun isTorInstalled(): Boolean {
        // Stays null when the package lookup throws NameNotFoundException, so a missing Tor app
        // reports false.
        var app: PackageInfo? = null
        try {
            app = packageManager.getPackageInfo("org.torproject.android", 0)
        } catch (e: PackageManager.NameNotFoundException) {
        }

        return app != null
    }

    /**
     * Check if a proxy host is set in the system properties
     *
     * @return true if proxy used, otherwise false
     */
    private fun isProxyConfigured(): Boolean {
        // Reads JVM system properties only; a null or empty value counts as no proxy for that
        // scheme.
        return !System.getProperty("http.proxyHost").isNullOrEmpty()
                || !System.getProperty("https.proxyHost").isNullOrEmpty()
                || !System.getProperty("socksProxyHost").isNullOrEmpty()
    }

    /**
     * Check if a VPN tunnel is active
     *
     * @return true if a VPN is active, otherwise false
     */
    private fun isVpnActive(): Boolean {
        // From M on only the active network is checked; below M any network with a VPN transport
        // counts.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)
        } else {
            connectivityManager.allNetworks.any {
                connectivityManager.getNetworkCapabilities(it)
                    ?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            }
        } ?: false
    }

    @SuppressLint("HardwareIds")
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()

        // The value sent is identification.packageName, and it is read on every request.
        request.addHeader("x-device-serial", identification.packageName)
        // A VPN alone is enough to report "true" here.
        request.addHeader("x-device-use-proxy", (isProxyConfigured() || isVpnActive()).toString())
        request.addHeader("x-device-use-tor", isTorInstalled().toString())
        // Any cached status other than NotRootedStatus, not only a confirmed root, reports "true".
        request.addHeader(
            "x-device-is-rooted",
            (rootChecker.getCachedStatus() != RootStatus.NotRootedStatus).toString()
        )

        return chain.proceed(request.build())
    }
}
