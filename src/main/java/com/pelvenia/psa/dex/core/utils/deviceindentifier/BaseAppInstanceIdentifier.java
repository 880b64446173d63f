package com.pelvenia.psa.dex.core.utils.deviceindentifier;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.pelvenia.psa.dex.common.utils.CryptUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Default implementation of {@link AppInstanceIdentifier}
 */
public class BaseAppInstanceIdentifier implements AppInstanceIdentifier {

    private Context context;

    public BaseAppInstanceIdentifier(Context context) {
        this.context = context;
    }

    /**
     * Any change in package, ANDROID_ID, brand, model or serial yields a different identifier.
     */
    @Override
    public String generateIdentifier() throws NoSuchAlgorithmException {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ANDROID_ID
        );

        // Fields are joined by colons in a fixed order, and a null value is formatted as the text
        // "null". Only the digest of this string is returned.
        String deviceId = String.format(
                Locale.US,
                "%s:%s:%s:%s:%s",
                context.getPackageName(),
                androidId,
                Build.BRAND,
                Build.MODEL,
                Build.SERIAL
        );
        return CryptUtils.digest256Base64(deviceId.getBytes());
    }
}
