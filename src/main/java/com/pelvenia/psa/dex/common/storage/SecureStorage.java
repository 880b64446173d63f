/*
 * Holds one process-wide pair of preference files. The plain file holds registration data, appPNS,
 * externalId, the code block update flags and the enrollment state; the encrypted file holds only
 * prvVerification. init must run once with a Context before getInstance, which otherwise throws
 * IllegalStateException. The Storage methods getString and putString act on the plain file only.
 */
package com.pelvenia.psa.dex.common.storage;

import android.content.Context;

import com.pelvenia.psa.dex.common.data.dto.RegistrationData;

import java.security.GeneralSecurityException;

public class SecureStorage implements Storage {

    /**
     * Created by the first init call; later init calls ignore their Context and return this same
     * object.
     */
    private static SecureStorage instance;
    private static SecureSharedPreferencesStorage secureStorage;
    private static SharedPreferencesStorage plainStorage;

    /**
     * These are the values stored under enrollState; because getInt defaults to 0, a device that
     * never called setEnrolled reads as not enrolled.
     */
    public static final int ENROLL_STATE_NOT_ENROLLED = 0;
    public static final int ENROLL_STATE_DOWNLOADING_CODE_BLOCKS = 1;
    public static final int ENROLL_STATE_ENROLLED = 2;

    private SecureStorage(Context context) {
        plainStorage = new SharedPreferencesStorage(context, "com.pelvenia.psa.storage");
        secureStorage = new SecureSharedPreferencesStorage(context, "com.pelvenia.psa.storage.secure");
        secureStorage.initEncryptedStorage(context, "com.pelvenia.psa.storage.secure");
    }

    public static SecureStorage getInstance() throws IllegalStateException {
        if (instance == null) {
            throw new IllegalStateException("");
        }
        return instance;
    }

    public static SecureStorage init(Context context) {
        if (instance == null) {
            instance = new SecureStorage(context);
        }
        return instance;
    }

    @Override
    public void clear() {
        plainStorage.clear();
        try {
            secureStorage.clearSecureStorage();
        } catch (GeneralSecurityException exception) {

        }
    }

    public String getAppPNS() {
        return getString("appPNS");
    }

    public long getCodeBlocksUpdateTime() {
        return plainStorage.getLong("CodeBlocksUpdateDate");
    }

    public String getExternalId() {
        return getString("externalId");
    }

    /**
     * Returns "" when the value was never stored.
     */
    public String getPrvVerification() {
        return secureStorage.getString("prvVerification");
    }

    /**
     * Each part reads "" if absent, so a device that never stored registration data still gets a
     * RegistrationData object rather than null.
     */
    public RegistrationData getRegistrationData() {
        return new RegistrationData(getString("pubPSS"),
                getString("installationId"),
                getString("enrollmentId"));
    }

    @Override
    public String getString(String key) {
        return plainStorage.getString(key);
    }

    public boolean isCodeBlocksUpdating() {
        return plainStorage.getBoolean("CodeBlocksUpdating");
    }

    /**
     * Both enrollment checks read the single enrollState int, so at most one of them is true at
     * any time.
     */
    public boolean isDownloadingCodeBlocks() {
        return plainStorage.getInt("enrollState") == ENROLL_STATE_DOWNLOADING_CODE_BLOCKS;
    }

    public boolean isEnrolled() {
        return plainStorage.getInt("enrollState") == ENROLL_STATE_ENROLLED;
    }

    public void putAppPNS(String appPNS) {
        putString("appPNS", appPNS);
    }

    public void putCodeBlocksUpdateTime(long timestamp) {
        plainStorage.putLong("CodeBlocksUpdateDate", timestamp);
    }

    public void putExternalId(String externalId) {
        putString("externalId", externalId);
    }

    /**
     * Writes only when encrypted storage was set up. A false return means nothing was stored, and
     * the caller must handle that case.
     */
    public boolean putPrvVerification(String prvVerification) {
        if (secureStorage.isStorageInitiated()) {
            secureStorage.putString("prvVerification", prvVerification);
            return true;
        }
        return false;
    }

    /**
     * Stores the three fields as three separate writes, under the same keys that
     * getRegistrationData reads back.
     */
    public void putRegistrationData(RegistrationData registrationData) {
        putString("pubPSS", registrationData.getPubPss());
        putString("installationId", registrationData.getInstallationId());
        putString("enrollmentId", registrationData.getEnrollmentId());
    }

    @Override
    public void putString(String key, String value) {
        plainStorage.putString(key, value);
    }

    public void setCodeBlocksUpdating(boolean codeBlocksUpdating) {
        plainStorage.putBoolean("CodeBlocksUpdating", codeBlocksUpdating);
    }

    /**
     * Expects one of the ENROLL_STATE constants; any other value, for example 5, makes both
     * isEnrolled and isDownloadingCodeBlocks return false.
     */
    public void setEnrolled(int enrolled) {
        plainStorage.putInt("enrollState", enrolled);
    }
}
