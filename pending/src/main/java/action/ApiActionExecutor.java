package action;

import com.pelvenia.gateway.dto.ClientActionRequestWrapper;
import com.pelvenia.gateway.dto.ClientActionResponseWrapper;
import com.pelvenia.gateway.dto.MultiTenantClientActionType;

import app.error.ErrorCode;
import app.network.ClientActionClient;
import t.d;
import t.f_2;
import t.t_2;

public class ApiActionExecutor implements ActionExecutor {

    public ClientActionClient api;

    public ApiActionExecutor(ClientActionClient api) {
        this.api = api;
    }

    @Override
    public void execute(MultiTenantClientActionType actionType, ClientActionRequestWrapper requestWrapper, ActionCallback callback) {
        api.sendAction(requestWrapper, new f_2<ClientActionResponseWrapper>() {
            @Override
            public void a(d<ClientActionResponseWrapper> call, Throwable t) {
                callback.onError(ErrorCode.SERVER_ERROR_UNKNOWN);
            }

            @Override
            public void b(d<ClientActionResponseWrapper> call, t_2<ClientActionResponseWrapper> response) {
                if (response.f()) {
                    callback.onResponse(actionType, response.a());
                } else {
                    callback.onError(ErrorCode.SERVER_ERROR_UNKNOWN);
                }
            }
        });
    }
}
