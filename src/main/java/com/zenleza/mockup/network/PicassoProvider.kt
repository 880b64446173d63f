package com.zenleza.mockup.network

import android.content.Context
import android.net.Uri
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.contracts.SslConfig
import com.zenleza.mockup.di.DependencyLocator
import com.squareup.picasso.OkHttp3Downloader
import com.squareup.picasso.Picasso
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * This singleton class is responsible for creating new instances of [Picasso],
 * which can be used for loading images.
 */
object PicassoProvider {

    /**
     * Creates new instance of [Picasso] for handling HTTP(S) image requests.
     * @param context Context
     * @return The Picasso instance.
     */
    fun createPicasso(context: Context, timeout: Long = 30000L): Picasso {
        // Each call fetches the default SslConfig and builds a fresh client and Picasso; nothing
        // is cached here.
        val config: SslConfig = DependencyLocator.get(
            SslConfig::class.java,
            SslConfig.DEFAULT.primaryStore,
            null,
        )
        val builder = OkHttpClient.Builder()
        // No host is passed, so pinning depends on what findPinForHost returns for null.
        builder.applySSLConfig(config)
        // timeout is read as milliseconds and applies only to connecting; read and write timeouts keep
        // OkHttp defaults.
        builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
        val client = builder.build()

        val picasso = Picasso.Builder(context)
            .downloader(OkHttp3Downloader(client))
            .listener(ImageLoadErrorLogger)
            .build()
        // Turns off the debug colour ribbons that show where each image was loaded from.
        picasso.setIndicatorsEnabled(false)
        return picasso
    }

    /**
     * A simple listener that logs the errors.
     */
    private object ImageLoadErrorLogger : Picasso.Listener {
        override fun onImageLoadFailed(picasso: Picasso, uri: Uri, exception: Exception) {
            LogDispatcher.logMessage(uri.toString())
            LogDispatcher.logMessage(exception)
        }
    }
}
