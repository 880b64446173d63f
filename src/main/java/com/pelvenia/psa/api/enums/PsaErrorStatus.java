/*
 * Error statuses with numeric codes grouped by hundreds: 0 undefined, 100 generic, 200 network,
 * 300 server, 400 PSA, 500 user and 600 crypt. create maps a code back to its constant, and each
 * constant carries a description that callers can set at runtime.
 */
package com.pelvenia.psa.api.enums;

public enum PsaErrorStatus {

    //----------Undefined------------
    UNDEFINED(0),
    //----------Errors------------
    //Generic
    UNSUCCESSFUL(100),
    //Network
    NO_INTERNET_CONNECTION(200),
    HTTP_ERROR(201),
    //Server
    SERVER_TIMEOUT(300),
    SERVER_ERROR(301),
    //RTPSA
    PSA_TIMEOUT(400),
    PSA_ERROR(401),
    PSA_ERROR_PNS_INCORRECT(402),
    PSA_ERROR_APP_INSTANCE_ID_INCORRECT(403),
    PSA_NOT_ENROLLED(404),
    PSA_FAILED_LINKAGE(405),
    //User
    USER_CANCEL(500),
    USER_DENIED_PERMISSIONS(501),
    USER_ACTION_TIMEOUT(502),
    //Encryption/Decryption errors
    UNDEFINED_CRYPT_ERROR(600),
    DECRYPTION_FAILED(601),
    ENCRYPTION_FAILED(602),
    DECRYPTION_KEY_NOT_FOUND(603),
    ENCRYPTION_KEY_NOT_FOUND(604);

    private String description;
    private int code;

    PsaErrorStatus(int code) {
        this.code = code;
    }

    /**
     * Scans values() in order; an unknown code such as 999 yields UNDEFINED rather than null.
     */
    public static PsaErrorStatus create(int code) {
        for (PsaErrorStatus status : PsaErrorStatus.values()) {
            if (status.getCode() == code) {
                return status;
            }
        }
        return UNDEFINED;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Enum constants are singletons, so a description set here is shared by every holder of this
     * constant until it is set again.
     */
    public void setDescription(String description) {
        this.description = description;
    }
}
