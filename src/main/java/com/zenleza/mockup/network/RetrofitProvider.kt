/*
 * Builds the OkHttp clients and Retrofit instances behind NetworkComponents. The init block runs
 * in a fixed order. First it builds the API client with the main SSL config. Then it wraps that
 * client in the Retrofit session and creates the ApiService proxy from it. Next it builds a
 * Retrofit for the static endpoint with its own client and SSL config. Last it builds a plain
 * client. getSession and getSettings expose the API side, while getClient exposes only the plain
 * client.
 */
package com.zenleza.mockup.network

import android.net.ConnectivityManager
import com.zenleza.mockup.api.ApiService
import com.zenleza.mockup.api.Authenticatable
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.ProxyProvider
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.SslConfig
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.network.interceptor.AuthInterceptor
import com.zenleza.mockup.network.interceptor.DeviceHeadersInterceptor
import com.zenleza.mockup.network.interceptor.LanguageInterceptor
import com.zenleza.mockup.network.interceptor.ResponseHandlerChain
import com.zenleza.mockup.network.interceptor.SslClientInterceptor
import com.zenleza.mockup.network.interceptor.TimeoutInterceptor
import com.zenleza.mockup.network.interceptor.UserAgentInterceptor
import com.zenleza.mockup.network.interceptor.retry.RetryPolicy
import com.zenleza.mockup.root.detection.RootDetector2
import java.net.Proxy
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

class RetrofitProvider(
    private val apiEndpoint: String,
    private val staticApiEndpoint: String,
    private val cache: AuthManager,
    private val identification: ResourceNames,
    private val proxyProvider: ProxyProvider,
    private val sslConfig: SslConfig,
    private val staticSslConfig: SslConfig
) : NetworkComponents {
    private val retrofit: Retrofit
    val apiClient: OkHttpClient
    private val staticClient: OkHttpClient
    private val epaRest: ApiService
    override fun getSettings(): ApiService = epaRest

    override fun getBaseUrl(): String = apiEndpoint

    override fun getSession(): Retrofit = retrofit

    /**
     * Callers of getClient() get the client with no timeouts and HTTP/1.1 only, not apiClient.
     */
    override fun getClient(): OkHttpClient = staticClient

    init {
        // Each step uses the result of the one before it: retrofit needs apiClient and epaRest
        // needs retrofit. The vals must be assigned in this order, before anything reads them.
        apiClient = buildApiClient(AppConfig.instance.domain)
        retrofit = buildRetrofit(apiClient)
        epaRest = retrofit.create(ApiService::class.java)
        buildStaticRetrofit().create(Authenticatable::class.java)
        staticClient = buildPlainClient(AppConfig.instance.domain)
    }

    private fun buildApiClient(url: String): OkHttpClient {
        val httpClientBuilder: OkHttpClient.Builder = newClientBuilder()
        // applySSLConfig receives the domain from AppConfig, not apiEndpoint.
        httpClientBuilder.applySSLConfig(sslConfig, url)
        return httpClientBuilder.build()
    }

    private fun buildRetrofit(client: OkHttpClient): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(getBaseUrl())
        retrofitBuilder.client(client)
        // Retrofit asks converter factories in the order they are registered and uses the first
        // one that returns a converter. FACTORY is therefore consulted before Gson and scalars.
        retrofitBuilder.addConverterFactory(FACTORY.create())
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonUtils.gson))
        retrofitBuilder.addConverterFactory(ScalarsConverterFactory.create())
        // Calls subscribe on the IO scheduler and deliver their results on the main scheduler.
        retrofitBuilder.addCallAdapterFactory(RxCallAdapterFactory(AppSchedulers.getIoScheduler(), AppSchedulers.getMainScheduler()))
        return retrofitBuilder.build()
    }

    private fun buildStaticRetrofit(): Retrofit {
        val retrofitBuilder = Retrofit.Builder()
        retrofitBuilder.baseUrl(staticApiEndpoint)
        // The static Retrofit gets its own client, built with staticSslConfig and the static
        // domain.
        retrofitBuilder.client(buildStaticApiClient(AppConfig.instance.staticDomain))
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create(GsonUtils.gson))
        retrofitBuilder.addCallAdapterFactory(RxCallAdapterFactory(AppSchedulers.getIoScheduler(), AppSchedulers.getMainScheduler()))
        return retrofitBuilder.build()
    }

    private fun buildStaticApiClient(url: String): OkHttpClient {
        val httpClientBuilder: OkHttpClient.Builder = newClientBuilder()
        httpClientBuilder.applySSLConfig(staticSslConfig, url)
        return httpClientBuilder.build()
    }

    private fun buildProxy(): Proxy? {
        return proxyProvider.proxy
    }

    // Interceptor chain and timeouts shared by the API clients.
    private fun newClientBuilder(): OkHttpClient.Builder {
        val logging = HttpLoggingInterceptor(Logger())
        // At BASIC level, only the request and response lines of each call reach LogDispatcher
        // through Logger.
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Application interceptors run in the order added, so logging is the outermost. It sees
        // the request before the later interceptors modify it, and the final response after all of
        // them.
        val b = OkHttpClient.Builder()
        b.addInterceptor(logging)
        b.addInterceptor(LanguageInterceptor())
        b.addInterceptor(UserAgentInterceptor())
        b.addInterceptor(AuthInterceptor(cache, identification))
        b.addInterceptor(SslClientInterceptor(sslConfig))
        b.addInterceptor(TimeoutInterceptor())
        b.addInterceptor(ResponseHandlerChain())
        // The root detector, connectivity manager and package manager are handed to
        // DeviceHeadersInterceptor.
        val rootDetector = DependencyLocator.resolve(RootDetector2::class.java, null, null)
        val connectivityManager = ResourceUtils.appContext().getSystemService("connectivity") as ConnectivityManager
        val packageManager = ResourceUtils.appContext().getPackageManager()
        b.addInterceptor(DeviceHeadersInterceptor(rootDetector, identification, connectivityManager, packageManager))
        // RetryPolicy is added last, which makes it the innermost interceptor. If it proceeds more
        // than once, the interceptors above it run only once.
        b.addInterceptor(RetryPolicy())
        val connectTimeoutSeconds = AppConfig.instance.connectTimeoutSeconds
        // These timeouts are in seconds from AppConfig, and OkHttp treats 0 as no timeout. For
        // example, readTimeoutSeconds = 30 lets a read wait up to 30 seconds.
        b.connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
        val readTimeoutSeconds = AppConfig.instance.readTimeoutSeconds
        b.readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
        val writeTimeoutSeconds = AppConfig.instance.writeTimeoutSeconds
        b.writeTimeout(writeTimeoutSeconds, TimeUnit.SECONDS)
        // A null proxy leaves OkHttp to choose one through its ProxySelector.
        b.proxy(buildProxy())
        return b
    }

    // Client without timeouts, limited to HTTP/1.1.
    private fun buildPlainClient(url: String): OkHttpClient {
        val b = OkHttpClient.Builder()
        // This client uses sslConfig, not staticSslConfig, and adds only the language, user-agent
        // and auth interceptors.
        b.applySSLConfig(sslConfig, url)
        b.addInterceptor(LanguageInterceptor())
        b.addInterceptor(UserAgentInterceptor())
        b.addInterceptor(AuthInterceptor(cache, identification))
        // A value of 0 disables each timeout, so a slow server can hold a call indefinitely.
        b.connectTimeout(0, TimeUnit.MILLISECONDS)
        b.readTimeout(0, TimeUnit.MILLISECONDS)
        b.callTimeout(0, TimeUnit.MILLISECONDS)
        b.writeTimeout(0, TimeUnit.MILLISECONDS)
        // Listing only HTTP_1_1 stops OkHttp from negotiating HTTP/2, even when the server offers
        // it.
        b.protocols(listOf(Protocol.HTTP_1_1))
        b.proxy(buildProxy())
        return b.build()
    }

    /**
     * Forwards each line from HttpLoggingInterceptor to LogDispatcher as a plain message.
     */
    private class Logger : HttpLoggingInterceptor.Logger {
        override fun log(message: String) {
            LogDispatcher.instance.logMessage(message)
        }
    }
}
