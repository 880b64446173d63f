/*
 * Swaps the plain preferences file that the superclass constructor opens for an
 * EncryptedSharedPreferences file of the same name. That file encrypts keys with AES256-SIV and
 * values with AES256-GCM, under a master key whose scheme is AES256-GCM. Callers must run
 * initEncryptedStorage after construction, then check isStorageInitiated before relying on
 * encryption.
 */
package com.pelvenia.psa.dex.common.storage;

import android.content.Context;

import androidx.security.crypto.EncryptedSharedPreferences;
import androidx.security.crypto.MasterKey;

import java.io.IOException;
import java.security.GeneralSecurityException;

public class SecureSharedPreferencesStorage extends SharedPreferencesStorage {

    private boolean initiated = false;

    SecureSharedPreferencesStorage(Context context, String name) {
        super(context, name);
    }

    void initEncryptedStorage(Context context, String name) {
        try {
            sharedPreferences = EncryptedSharedPreferences.create(context, name,
                    buildMasterKey(context), EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                    EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM);
            initiated = true;
        } catch (GeneralSecurityException | IOException e) {
            // If creation throws, the field keeps the plain preferences set in the superclass
            // constructor, so reads and writes still work without encryption; this flag is what
            // tells the two cases apart.
            initiated = false;
        }
    }

    public void clearSecureStorage() throws GeneralSecurityException {
        sharedPreferences.edit().clear().apply();
    }

    public boolean isStorageInitiated() {
        return initiated;
    }

    private MasterKey buildMasterKey(Context context) throws GeneralSecurityException, IOException {
        MasterKey.Builder builder = new MasterKey.Builder(context, "_okay_secure_storage_master_key");
        builder.setKeyScheme(MasterKey.KeyScheme.AES256_GCM);
        return builder.build();
    }
}
