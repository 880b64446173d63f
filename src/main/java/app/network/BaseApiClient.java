/*
 * Builds Retrofit service proxies. Subclasses supply the base URL and the body converter, and
 * createService joins them to an OkHttpClient that carries a logging interceptor. Each call builds
 * a new client and Retrofit instance and shares nothing with earlier ones.
 */
package app.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;

public abstract class BaseApiClient<T> {

    public abstract String baseUrl();

    public abstract Converter.Factory converterFactory();

    public T createService(Class<T> apiService) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // NONE keeps headers and bodies of requests and responses out of the log.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.NONE);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        // Retrofit rejects a null base URL, or one whose path does not end in a slash, by throwing
        // from this builder call.
        retrofitBuilder.baseUrl(baseUrl());
        retrofitBuilder.addConverterFactory(converterFactory());
        retrofitBuilder.client(client);

        return retrofitBuilder.build().create(apiService);
    }

}
