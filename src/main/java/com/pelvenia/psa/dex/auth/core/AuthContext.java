/*
 * Holds the per-session state of one auth flow: the server public key, the session key, and the UI
 * params. It also holds screenshot data and a cancel flag that actions can set while the flow
 * runs.
 */
package com.pelvenia.psa.dex.auth.core;

import com.pelvenia.psa.dex.common.data.dto.AuthUIParams;
import com.pelvenia.psa.dex.common.data.dto.PsaData;
import com.pelvenia.psa.dex.core.context.ContextDexEnrollWakeUp;

import java.security.PublicKey;

import javax.crypto.SecretKey;

public class AuthContext extends ContextDexEnrollWakeUp {
    private String screenshotData;
    private boolean canceled;
    private PublicKey pubSps;
    private AuthUIParams authUIParams;

    public AuthContext(PsaData psaData, PublicKey pubSps, SecretKey secretKey,
                       AuthUIParams authUIParams) {
        super(psaData);
        this.pubSps = pubSps;
        this.authUIParams = authUIParams;

        // The session key is kept through the inherited setter rather than a field here, so the
        // base getSkSession returns it. The controller's error-report check relies on that.
        setSkSession(secretKey);
    }

    public AuthUIParams getAuthUIParams() {
        return authUIParams;
    }

    public PublicKey getPubSps() {
        return pubSps;
    }

    public String getScreenshotData() {
        return screenshotData;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }

    public void setScreenshotData(String screenshotData) {
        this.screenshotData = screenshotData;
    }
}
