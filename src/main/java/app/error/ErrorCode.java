/*
 * Enumerates error categories, each with a fixed numeric code; the hundreds digit groups them: 1xx
 * server, 2xx application, 3xx network.
 */
package app.error;

public enum ErrorCode {

    SERVER_ERROR_UNKNOWN(100),
    SERVER_ERROR_LINKING(101),

    APPLICATION_ERROR_UNKNOWN(200),
    APPLICATION_ERROR_VALIDATION(201),

    NETWORK_ERROR_NO_INTERNET(300);


    public int code;

    ErrorCode(int code) {
        this.code = code;
    }


    public int getCode() {
        return code;
    }
}
