/*
 * Gson type token for SignUpModel; its toString() serves as a scope key.
 */
package com.zenleza.mockup.signup.ui.start

import com.zenleza.mockup.passport.api.SignUpModel
import com.google.gson.reflect.TypeToken

class ConfirmEmailStateToken : TypeToken<SignUpModel>()
