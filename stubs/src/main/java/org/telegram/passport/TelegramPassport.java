package org.telegram.passport;

import android.content.Intent;
import android.text.TextUtils;

/**
 * Stand-in for the Telegram Passport SDK's TelegramPassport (the SDK, org.telegram:passport, is
 * not served by Maven Central). Builds the intent that hands an authorisation request to the
 * Telegram app; the app itself answers through onActivityResult.
 */
public class TelegramPassport {

    /** The intent action the Telegram app handles (the one PassportChecker looks for). */
    public static final String ACTION_AUTHORIZE = "org.telegram.passport.AUTHORIZE";

    /** One authorisation request: the bot, its public key, the nonce and the data asked for. */
    public static class AuthRequest {
        public int botID;
        public String publicKey;
        public String nonce;
        public PassportScope scope;

        void validate() {
            if (botID <= 0) throw new IllegalArgumentException("botID must be > 0");
            if (TextUtils.isEmpty(publicKey)) throw new IllegalArgumentException("publicKey must not be empty");
            if (TextUtils.isEmpty(nonce)) throw new IllegalArgumentException("nonce must not be empty");
            if (scope == null || scope.data.isEmpty()) throw new IllegalArgumentException("scope must not be empty");
        }
    }

    public static Intent getAuthIntent(AuthRequest request) {
        request.validate();
        Intent intent = new Intent(ACTION_AUTHORIZE);
        intent.putExtra("bot_id", request.botID);
        intent.putExtra("scope", TextUtils.join(",", request.scope.data));
        intent.putExtra("public_key", request.publicKey);
        intent.putExtra("nonce", request.nonce);
        return intent;
    }
}
