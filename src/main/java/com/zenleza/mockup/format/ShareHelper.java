/*
 * Shares plain text through the system chooser. When no app can take the intent, it shows a
 * warning through the SnackbarHost obtained from DependencyLocator.
 */
package com.zenleza.mockup.format;

import android.content.Context;
import android.content.Intent;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.di.DependencyLocator;
import com.zenleza.mockup.core.utils.ResourceUtils;

import org.jetbrains.annotations.Nullable;

public final class ShareHelper {

    public static final ShareHelper INSTANCE = new ShareHelper();

    private ShareHelper() {}

    public final void shareText(@Nullable Context context, @Nullable String text) {
        // A null context or null text makes the call do nothing at all.
        if (text != null && context != null) {
            Intent sendIntent = new Intent("android.intent.action.SEND");
            sendIntent.putExtra("android.intent.extra.TEXT", text);
            sendIntent.setType("text/plain");
            // The chooser title comes from a string resource, and the extra arguments only fill
            // ResourceUtils' optional parameters.
            Intent shareIntent = Intent.createChooser(sendIntent, ResourceUtils.getString(StringIds.common_chooser_title, null, 2, null));
            // A null resolve result means no activity can handle the chooser, and starting it
            // would fail.
            if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(shareIntent);
            }
            else {
                // The warning is shown as a pending snackbar message rather than by opening
                // anything.
                SnackbarHost it = DependencyLocator.resolve(SnackbarHost.class, null, null);
                it.showPendingMessage(ResourceUtils.getString(StringIds.warning_toast_cannot_resolve_app, null, 2, null));
            }
        }
    }
}
