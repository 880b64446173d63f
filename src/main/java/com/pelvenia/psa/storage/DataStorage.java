package com.pelvenia.psa.storage;

import android.content.Context;

import com.pelvenia.psa.dex.common.data.dto.RegistrationData;
import com.pelvenia.psa.dex.common.storage.SecureStorage;
import com.pelvenia.psa.dex.common.storage.SharedPreferencesStorage;

public class DataStorage {
    private static DataStorage instance;

    private SharedPreferencesStorage preferences;

    private DataStorage(Context context) {
        preferences = new SharedPreferencesStorage(context, "DataStorage");
        // Runs once per instance, so once per process through init. SecureStorage.getInstance must
        // already work at this point.
        migrateLegacyPreferences();
    }

    private void migrateLegacyPreferences() {
        SecureStorage secureStorage = SecureStorage.getInstance();
        // A legacy value is copied only if the secure store is empty. The key is cleared either
        // way, so later runs copy nothing.
        if (secureStorage.getAppPNS().isEmpty())
            secureStorage.putAppPNS(preferences.getString("appPNS"));
        preferences.clearKey("appPNS");

        if (secureStorage.getExternalId().isEmpty()) {
            secureStorage.putExternalId(preferences.getString("externalId"));
        }
        preferences.clearKey("externalId");

        RegistrationData registrationData = secureStorage.getRegistrationData();
        // The three fields are copied together, and only when all three are empty in secure
        // storage. Note the constructor order: pubPSS, installationId, enrollmentId.
        if (registrationData.getEnrollmentId().isEmpty()
                && registrationData.getInstallationId().isEmpty()
                && registrationData.getPubPss().isEmpty()) {
            registrationData = new RegistrationData(preferences.getString("pubPSS"),
                    preferences.getString("installationId"),
                    preferences.getString("enrollmentId"));
            secureStorage.putRegistrationData(registrationData);
        }
        preferences.clearKey("pubPSS");
        preferences.clearKey("enrollmentId");
        preferences.clearKey("installationId");

        // Zero means the update time was never stored.
        if (secureStorage.getCodeBlocksUpdateTime() == 0) {
            long installTime = preferences.getLong("CodeBlocksUpdateDate");
            secureStorage.putCodeBlocksUpdateTime(installTime);
        }
        preferences.clearKey("CodeBlocksUpdateDate");

        if (!secureStorage.isEnrolled()) {
            secureStorage.setEnrolled(preferences.getInt("enrollState"));
        }
        preferences.clearKey("enrollState");

        // This flag is discarded without copying.
        preferences.clearKey("CodeBlocksUpdating");
    }

    public static DataStorage getInstance() {
        if (instance == null) {
            // init must be called before getInstance.
            throw new IllegalStateException("");
        }
        return instance;
    }

    public static DataStorage init(Context context) {
        // Later calls return the existing instance and ignore the context.
        if (instance == null) {
            instance = new DataStorage(context);
        }
        return instance;
    }

    public boolean loadUsageStatApprove() {
        return preferences.getBoolean("UsageStatApprove");
    }

    public void saveUsageStatApprove(boolean state) {
        preferences.putBoolean("UsageStatApprove", state);
    }

}
