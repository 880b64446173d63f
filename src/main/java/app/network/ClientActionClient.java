/*
 * Sends client action wrappers as POST bodies to the "app" path, relative to the static base URL,
 * and hands the reply to the caller's Retrofit Callback asynchronously through enqueue. Both
 * statics must be set before sendAction, because converterFactory and baseUrl read them on every
 * call.
 */
package app.network;

import com.google.gson.Gson;
import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class ClientActionClient extends BaseApiClient<ClientActionClient.ClientActionService> {

    public static Gson gson;
    public static String baseUrl;

    @Override
    public Converter.Factory converterFactory() {
        return GsonConverterFactory.create(gson);
    }

    @Override
    public String baseUrl() {
        return baseUrl;
    }

    public void sendAction(ClientActionRequestWrapper clientActionRequestWrapper, Callback<ClientActionResponseWrapper> callback) {
        // A new service, OkHttpClient and Retrofit instance are built for every action sent.
        ClientActionService clientActionService = createService(ClientActionService.class);
        clientActionService.sendAction(clientActionRequestWrapper).enqueue(callback);
    }

    public interface ClientActionService {
        @POST("app")
        Call<ClientActionResponseWrapper> sendAction(@Body ClientActionRequestWrapper clientActionRequest);
    }

}
