package com.zenleza.mockup.api.errors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenleza.mockup.api.ErrorResponse;
import com.zenleza.mockup.exceptions.ApiException;
import com.zenleza.mockup.exceptions.NetworkUnavailableException;
import com.zenleza.mockup.exceptions.ServiceUnavailableException;
import com.zenleza.mockup.holder.ParamsHolder;

import io.reactivex.rxjava3.core.Single;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** How every repository built on ApiResponseHandler2 turns the server's answers into values and errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiResponseHandler2Test {

    private static final class Handler extends ApiResponseHandler2 {
    }

    private static Response<ErrorResponse> error(int code, String json) {
        return Response.error(code, ResponseBody.create(MediaType.get("application/json"), json));
    }

    @Test
    public void answersBecomeValuesOrTheAppsErrors() {
        Handler handler = new Handler();
        ErrorResponse body = new ErrorResponse();

        ParamsHolder<ErrorResponse> ok = handler.mapResponses(Single.just(Response.success(body)), true, ErrorResponse.class).blockingGet();
        assertTrue(ok.enabled);
        assertEquals(body, ok.value);

        // A refused call is a value the caller checks; its first message becomes the ApiException.
        ParamsHolder<ErrorResponse> refused = handler.mapResponses(
                Single.just(error(400, "{\"errorCode\":7,\"errorMsgs\":[\"Amount too low\"]}")), true, ErrorResponse.class).blockingGet();
        assertFalse(refused.enabled);
        assertEquals(7, refused.source.getErrorCode());
        Exception e = handler.extractException(refused.source);
        assertTrue(e instanceof ApiException);
        assertEquals("Amount too low", e.getMessage());
        assertTrue(handler.extractException(null) instanceof ServiceUnavailableException);

        handler.mapResponses(Single.just(error(503, "")), true, ErrorResponse.class).test()
                .assertError(ServiceUnavailableException.class);
        handler.mapResponses(Single.<Response<ErrorResponse>>error(new IOException("reset")), true, ErrorResponse.class).test()
                .assertError(NetworkUnavailableException.class);
    }
}
