package com.zenleza.mockup.passport;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.zenleza.mockup.core.utils.ResourceUtils;
import com.zenleza.mockup.passport.api.PassportAvailability;

/**
 * Объект, инкапсулирующий проверку наличия в системе приложения для технологии telegram-passport.
 *
 * Предоставляет метод, позволяющий проверить, поддерживает ли устройство необходимые технологии.
 */
public final class PassportChecker implements PassportAvailability {

    /**
     * Проверить, поддерживает ли устройство необходимые технологии.
     *
     * Метод возвращает true, если в системе обнаружено приложение, поддерживающее аутентификацию
     * через telegram-passport. В противном случае возвращается false.
     *
     * @return {@code true} если в системе обнаружено приложение, поддерживающее аутентификацию
     * через telegram-passport, иначе {@code false}
     */
    @Override
    public boolean isAvailable() {
        // resolveActivity returns null when no installed activity handles this action, so
        // availability means at least one handler exists. On Android 11 and later, this also
        // depends on the app's package visibility declarations.
        String uriString = "org.telegram.passport.AUTHORIZE";
        Intent intent = new Intent(uriString);
        // The application context is used, so the check needs no Activity and can run from any
        // component.
        Context context = ResourceUtils.appContext();
        PackageManager packageManager = context.getPackageManager();
        ComponentName componentName = intent.resolveActivity(packageManager);
        return componentName != null;
    }
}
