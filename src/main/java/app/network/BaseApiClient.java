package app.network;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Subclasses supply the base URL and body converter for a Retrofit service.
 */
public abstract class BaseApiClient<T> {

    public abstract String baseUrl();

    public abstract Converter.Factory converterFactory();

    /**
     * Builds a new OkHttp client and Retrofit instance on every call; nothing is cached.
     */
    public T createService(Class<T> apiService) {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // BODY logs headers and full bodies of every request and response.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(loggingInterceptor);
        OkHttpClient client = clientBuilder.build();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder();
        retrofitBuilder.baseUrl(baseUrl());
        retrofitBuilder.addConverterFactory(converterFactory());
        retrofitBuilder.client(client);

        return retrofitBuilder.build().create(apiService);
    }

}
