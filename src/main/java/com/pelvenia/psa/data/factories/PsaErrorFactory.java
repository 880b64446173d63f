/*
 * Turns failures into PsaErrorData values carrying a PsaErrorStatus and an optional message.
 * Exceptions map by type, with a prefixed message built from the exception text and a description;
 * DexMessage values map by name for known cases and otherwise by numeric code range. The class is
 * a static utility with a private constructor.
 */
package com.pelvenia.psa.data.factories;

import android.text.TextUtils;

import com.pelvenia.psa.api.entities.PsaErrorData;
import com.pelvenia.psa.api.enums.PsaErrorStatus;
import com.pelvenia.psa.dex.common.data.enums.DexMessage;
import com.pelvenia.psa.dex.common.data.exceptions.HttpRequestException;
import com.pelvenia.psa.dex.common.data.exceptions.ServerErrorException;

import java.net.SocketTimeoutException;

public class PsaErrorFactory {

    private PsaErrorFactory() {

    }

    /**
     * Codes 600 to 699 map to PSA_ERROR; codes 700 to 799 map to SERVER_TIMEOUT when equal to
     * FAILED_SERVER_TIMEOUT's code and to SERVER_ERROR otherwise; any other code also falls back
     * to PSA_ERROR. For example, a code of 750 that is not the timeout code gives SERVER_ERROR.
     */
    private static PsaErrorStatus toErrorStatus(DexMessage dexMessage) {
        int code = dexMessage.getCode();
        int codeStartException = 600;
        int codeEndException = 700;
        int codeStartServer = 700;
        int codeEndServer = 800;
        if (code >= codeStartException && code < codeEndException) {
            return PsaErrorStatus.PSA_ERROR;
        } else if (code >= codeStartServer && code < codeEndServer) {
            if (code == DexMessage.FAILED_SERVER_TIMEOUT.getCode()) {
                return PsaErrorStatus.SERVER_TIMEOUT;
            } else {
                return PsaErrorStatus.SERVER_ERROR;
            }
        }
        //if we cant identify error from dex custom error codes, use application error
        return PsaErrorStatus.PSA_ERROR;
    }

    public static PsaErrorData create(PsaErrorStatus errorStatus, String message) {
        return new PsaErrorData(errorStatus, message);
    }

    public static PsaErrorData create(Exception e, String description) {
        String message = buildErrorMessage(e, description);

        PsaErrorStatus errorStatus;
        // The instanceof checks run in order and the first match wins; a SocketTimeoutException is
        // reported as no internet connection, not as a server timeout.
        if (e instanceof SocketTimeoutException) {
            errorStatus = PsaErrorStatus.NO_INTERNET_CONNECTION;
            message = "No Internet connection. " + message;

        } else if (e instanceof ServerErrorException) {
            errorStatus = PsaErrorStatus.SERVER_ERROR;
            message = "Server error. " + message;

        } else if (e instanceof HttpRequestException) {
            errorStatus = PsaErrorStatus.HTTP_ERROR;
            message = "HTTP request error. " + message;

        } else {
            errorStatus = PsaErrorStatus.PSA_ERROR;
            message = "Application error. " + message;
        }

        return create(errorStatus, message);
    }

    private static PsaErrorData createFromStatus(PsaErrorStatus errorStatus) {
        return new PsaErrorData(errorStatus, null);
    }

    private static String buildErrorMessage(Exception e, String description) {
        // A null exception message becomes empty and an empty description is skipped, so message
        // "timeout" with description "enroll" gives "timeout enroll", while a null message with
        // description "enroll" gives " enroll" with a leading space.
        String message = e.getMessage() == null ? "" : e.getMessage();
        message += TextUtils.isEmpty(description) ? "" : " " + description;

        return message;
    }

    public static PsaErrorData create(DexMessage dexMessage) {
        PsaErrorStatus errorStatus;

        switch (dexMessage) {
            case FAILED_SERVER_TIMEOUT:
                errorStatus = PsaErrorStatus.SERVER_TIMEOUT;
                break;
            case FAILED_NO_INTERNET_CONNECTION:
                errorStatus = PsaErrorStatus.NO_INTERNET_CONNECTION;
                break;
            case FAILED_TAN_TIMEOUT:
                errorStatus = PsaErrorStatus.PSA_TIMEOUT;
                break;
            case FAILED_APP_INSTANCE_ID_INCORRECT:
                errorStatus = PsaErrorStatus.PSA_ERROR_APP_INSTANCE_ID_INCORRECT;
                break;
            case FAILED_USER_CANCELED_ON_AUTH_SCREEN:
            case FAILED_USER_CANCELED:
                errorStatus = PsaErrorStatus.USER_CANCEL;
                break;
            case FAILED_LINKAGE:
                errorStatus = PsaErrorStatus.PSA_FAILED_LINKAGE;
                break;
            default:
                errorStatus = toErrorStatus(dexMessage);
                break;
        }
        // The description is written onto the shared enum constant, so every later holder sees it,
        // while the returned PsaErrorData has a null message.
        errorStatus.setDescription(dexMessage.toString());

        return createFromStatus(errorStatus);
    }
}
