/*
 * Static factory that builds each PIN click listener in ON_VALID mode, so pad changes auto-submit;
 * the private constructor keeps the class from being instantiated.
 */
package com.pelvenia.psa.dex.auth.core.pin;

import com.pelvenia.psa.dex.auth.core.ui.UserActionListener;
import com.pelvenia.psa.dex.auth.core.ui.messager.Messenger;

public class PinAuthWidgetClickListenerProvider {
    private PinAuthWidgetClickListenerProvider() {
    }

    public static PinAuthWidgetClickListener getInstance(Messenger messenger, String message,
            UserActionListener<String> listener) {
        return new PinAuthWidgetClickListener(messenger, message, listener,
                PinAuthWidgetClickListener.SubmitMode.ON_VALID);
    }
}
