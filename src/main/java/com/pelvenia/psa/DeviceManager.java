/*
 * Derives device and install identifiers and a readable device description. The device ID and
 * application ID both hash the Android ID through CryptUtils.digest256Base64, and the application
 * ID adds the package name first. Enrollment IDs join a signature built from build fields, a
 * caller-given type, and a suffix made of the time and a random number.
 */
package com.pelvenia.psa;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.pelvenia.psa.dex.common.utils.CryptUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class DeviceManager {

    private Context context;

    public DeviceManager(Context context) {
        this.context = context;
    }

    private String builDeviceSignature() {

        // The signature is "35" followed by the last decimal digit of each of 13 Build field
        // lengths, so it is 15 digit characters; e.g. a 6-character BRAND adds 6 and a
        // 12-character MODEL adds 2. Identical builds give identical signatures.
        String devIDShort = "35" +

                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 digits
        return devIDShort;
    }

    public String generateEnrollmentId(String type) {
        Random random = new Random();
        String time = String.valueOf((new Date().getTime()));
        // The suffix is epoch milliseconds, a dash, then a signed random int, so it can hold a
        // second dash; e.g. time 1000 and random -42 give "1000--42".
        String hash = time + "-" + random.nextInt();

        // The result has the form signature-type-time-random, so a type that contains dashes makes
        // the parts hard to split apart.
        return builDeviceSignature() + '-' + type + '-' + hash;
    }

    public String getDeviceId() throws NoSuchAlgorithmException {

        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return CryptUtils.digest256Base64(androidId.getBytes());
    }

    public String getApplicationId() throws NoSuchAlgorithmException {
        final String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        // Adding the package name gives a different digest for each app on the same device, while
        // it stays stable across runs of one app.
        String id = androidId + context.getPackageName();
        return CryptUtils.digest256Base64(id.getBytes());
    }

    public String getDeviceInfo() {

        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        String device = "";

        // When the model already starts with the manufacturer, ignoring case, only the upper-cased
        // model is used, so the brand is not repeated; e.g. manufacturer "Acme" with model "Phone
        // 2" gives "ACME Phone 2".
        if (model.toLowerCase(Locale.ROOT).startsWith(manufacturer.toLowerCase(Locale.ROOT))) {
            device += model.toUpperCase(Locale.ROOT);
        } else {
            device += manufacturer.toUpperCase(Locale.ROOT) + " " + model;
        }

        device += "  ";
        // BASE_OS exists only from API 23, so older releases report the numeric SDK level instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            device += Build.VERSION.BASE_OS;

        } else {
            device += " Android SDK version: " + Build.VERSION.SDK_INT;
        }

        // Appends the library's own version name from BuildConfig, not the host app's version.
        device += " SDK version: " + BuildConfig.VERSION_NAME;
        return device;
    }
}
