/*
 * Implements HttpClient on OkHttp: each action request wrapper is serialized to JSON and POSTed to
 * the single base URL given at construction. The asynchronous path enqueues the call and reports
 * back through a PssRequestListener, parsing 2xx bodies into a response wrapper and turning other
 * statuses into ServerErrorException. The synchronous path returns the raw Response for the caller
 * to interpret. The underlying OkHttp client is built once in the constructor, optionally with
 * extra interceptors and with relaxed certificate and host name checks, and cancelAllRequests
 * cancels through its dispatcher.
 */
package com.pelvenia.psa.dex.common.okhttp;

import com.google.gson.JsonSyntaxException;
import com.pelvenia.psa.dex.common.data.dto.RequestParams;
import com.pelvenia.psa.dex.common.data.exceptions.HttpRequestException;
import com.pelvenia.psa.dex.common.data.exceptions.ServerErrorException;
import com.pelvenia.psa.dex.common.data.json.JsonUtils;
import com.pelvenia.psa.dex.common.data.json.PsaGsonFactory;
import com.pelvenia.psa.dex.common.utils.logger.Logger;
import com.pelvenia.pss.dto.ClientActionRequestWrapper;
import com.pelvenia.pss.dto.ClientActionResponseWrapper;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class OkHttpClient implements HttpClient {

    /**
     * Built in the four-argument constructor, which the other constructors reach; all calls share
     * its dispatcher and connection pool.
     */
    private okhttp3.OkHttpClient client;
    private static final MediaType mediaType = MediaType.get("application/json; charset=utf-8");
    private String baseUrl;
    private JsonUtils jsonUtils = new JsonUtils(new PsaGsonFactory());
    private Logger logger;

    /**
     * Same as passing false for self-signed support and no interceptors.
     */
    public OkHttpClient(String baseUrl, Logger logger) {
        this(baseUrl, logger, false);
    }

    @Override
    public void cancelAllRequests() {
        // Cancels both queued and running calls; a cancelled async call reaches onFailure with
        // isCanceled true and is dropped there, so its listener is never told.
        client.dispatcher().cancelAll();
    }

    @Override
    public void sendPssActionAsync(final RequestParams params,
                                   ClientActionRequestWrapper request,
                                   final PssRequestListener listener) {
        // Built before the try, so a serialization error reaches the caller instead of the
        // listener.
        Request httpRequest = buildRequest(request);
        try {
            Call call = client.newCall(httpRequest);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    if (!call.isCanceled()) {
                        // Timeouts go to the listener unwrapped, so it can tell them apart by
                        // type; other I/O errors are wrapped in HttpRequestException.
                        if (e instanceof SocketTimeoutException) {
                            listener.onPssRequestFailed(e);
                        } else {
                            listener.onPssRequestFailed(new HttpRequestException(e));
                        }
                    }
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try {
                        // isSuccessful means a 2xx code, so 3xx and 4xx also become a
                        // ServerErrorException; an IOException or JSON error while building it
                        // lands in the catch below.
                        if (!response.isSuccessful()) {
                            listener.onPssRequestFailed(createServerError(response));
                            return;
                        }

                        // string() reads the whole body into memory and closes it.
                        ClientActionResponseWrapper responseWrapper = jsonUtils.fromJson(
                                response.body().string(),
                                ClientActionResponseWrapper.class);
                        listener.onPssRequestSuccess(params, responseWrapper);
                    } catch (IOException | JsonSyntaxException | IllegalStateException e) {
                        listener.onPssRequestFailed(e);
                    }
                }
            });
        } catch (Exception e) {
            logger.exception(null, e);
            listener.onPssRequestFailed(new HttpRequestException(e));
        }
    }

    @Override
    public Response sendPssActionSync(ClientActionRequestWrapper request) throws Exception {
        Request httpRequest = buildRequest(request);
        // Blocks the calling thread; the caller owns the returned Response and must close it, and
        // I/O failures, timeouts included, propagate as IOException.
        return client.newCall(httpRequest).execute();
    }

    public OkHttpClient(String baseUrl, Logger logger, boolean selfSignedSupport) {
        this(baseUrl, logger, selfSignedSupport, null);
    }

    /**
     * Starts a fresh builder; a null list adds nothing, otherwise the interceptors are added as
     * application interceptors in list order.
     */
    private okhttp3.OkHttpClient.Builder addInterceptors(List<Interceptor> interceptors) {
        okhttp3.OkHttpClient.Builder builder = new okhttp3.OkHttpClient.Builder();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        return builder;
    }

    // Accepts any certificate and host name, so servers with self-signed certificates can be reached.
    private okhttp3.OkHttpClient buildTrustAllClient(okhttp3.OkHttpClient.Builder builder) {
        try {

            final TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain,
                                                       String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[]{};
                        }
                    }
            };

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());

            builder.sslSocketFactory(sslContext.getSocketFactory(),
                    (X509TrustManager) trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    return true;
                }
            });


            return builder.build();
        } catch (Exception e) {
            // Setup failures, such as an unavailable SSL context, surface from the constructor as
            // unchecked exceptions.
            throw new RuntimeException(e);
        }
    }

    public OkHttpClient(String baseUrl, Logger logger, boolean selfSignedSupport, List<Interceptor> interceptors) {
        this.baseUrl = baseUrl;
        if (selfSignedSupport) {
            client = buildTrustAllClient(addInterceptors(interceptors));
        } else {
            client = addInterceptors(interceptors).build();
        }

        this.logger = logger.copy(OkHttpClient.class);
    }

    private Request buildRequest(ClientActionRequestWrapper request) {
        String requestContent = jsonUtils.toJson(request);
        return buildPostRequest(baseUrl, requestContent);
    }

    /**
     * Turns a non-2xx response into an exception. For 5xx the body is consumed but not parsed and
     * the message is generic; other codes parse the body as a response wrapper, so a 404 with body
     * B gives the message "404 B" plus the parsed wrapper.
     */
    private ServerErrorException createServerError(Response response) throws IOException {
        String content = response.body().string();
        String message = String.format(Locale.getDefault(), "%d %s", response.code(), content);
        if (response.code() >= 500 && response.code() < 600) {
            return new ServerErrorException("Unknown server error. Code: " + response.code());
        }

        ClientActionResponseWrapper responseWrapper = jsonUtils.fromJson(content, ClientActionResponseWrapper.class);
        return new ServerErrorException(message, responseWrapper);
    }

    private Request buildPostRequest(String url, String jsonText) {
        // Encoded as UTF-8, the charset named in the media type.
        RequestBody body = RequestBody.create(mediaType, jsonText);
        Request.Builder builder = new Request.Builder();
        // Every action goes to the same base URL; the action type travels inside the encrypted
        // header built by RequestDataWrapper, not in the path.
        builder.url(url);
        builder.post(body);
        return builder.build();
    }

}
