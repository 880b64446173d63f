/*
 * Executes actions through the network client and turns Retrofit's callback into an
 * ActionCallback: a successful HTTP reply passes its body on with the action type, and every other
 * outcome becomes an error code.
 */
package action;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;

import app.error.ErrorCode;
import app.network.ClientActionClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ApiActionExecutor implements ActionExecutor {

    public ClientActionClient api;

    public ApiActionExecutor(ClientActionClient api) {
        this.api = api;
    }

    @Override
    public void execute(MultiTenantClientActionType actionType, ClientActionRequestWrapper requestWrapper, ActionCallback callback) {
        // The action type is not passed to the client; it is kept in this closure only to tag the
        // reply.
        api.sendAction(requestWrapper, new Callback<ClientActionResponseWrapper>() {
            @Override
            public void onFailure(Call<ClientActionResponseWrapper> call, Throwable t) {
                callback.onError(ErrorCode.SERVER_ERROR_UNKNOWN);
            }

            @Override
            public void onResponse(Call<ClientActionResponseWrapper> call, Response<ClientActionResponseWrapper> response) {
                // Transport failures and non-2xx statuses both map to SERVER_ERROR_UNKNOWN, so the
                // callback receives the same code for either.
                if (response.isSuccessful()) {
                    callback.onResponse(actionType, response.body());
                } else {
                    callback.onError(ErrorCode.SERVER_ERROR_UNKNOWN);
                }
            }
        });
    }
}
