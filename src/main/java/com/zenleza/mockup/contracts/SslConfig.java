/*
 * Declares the TLS settings a client uses: an optional OkHttp CertificatePinner for each host
 * name, an optional HostnameVerifier and SSLSocketFactory, and a required X509TrustManager.
 * Defaults holds two Qualifier values built once from AppConfig's domain and static domain, and is
 * reached through the interface constant DEFAULT.
 */
package com.zenleza.mockup.contracts;

import com.zenleza.mockup.config.AppConfig;
import com.zenleza.mockup.di.Qualifier;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SslConfig {

    @Nullable
    okhttp3.CertificatePinner findPinForHost(@Nullable String hostname);

    @Nullable
    HostnameVerifier getHostnameVerifier();

    @Nullable
    SSLSocketFactory getSocketFactory();

    @NotNull
    X509TrustManager getTrustManager();

    final class Defaults {

        static final Defaults INSTANCE = new Defaults();

        /**
         * Built during Defaults class initialization, after INSTANCE, from
         * AppConfig.INSTANCE.getDomain(), so AppConfig is read the first time Defaults is touched.
         */
        @NotNull
        private static final Qualifier primaryStore = new Qualifier(AppConfig.INSTANCE.getDomain());

        /**
         * Built the same way from the static domain; the getters below are instance methods but
         * return these shared static values.
         */
        @NotNull
        private static final Qualifier secondaryStore = new Qualifier(AppConfig.INSTANCE.getStaticDomain());

        private Defaults() {
        }

        @NotNull
        public final Qualifier getPrimaryStore() {
            return primaryStore;
        }

        @NotNull
        public final Qualifier getSecondaryStore() {
            return secondaryStore;
        }
    }

    /**
     * Interface constant; reading it initializes Defaults and so builds both Qualifier values.
     */
    Defaults DEFAULT = Defaults.INSTANCE;

}
