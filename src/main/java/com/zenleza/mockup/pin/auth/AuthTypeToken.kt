package com.zenleza.mockup.pin.auth

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

/**
 * Type token of [NavigationAction]; its string form is used as a key in the fragment's scope.
 */
class AuthTypeToken : TypeToken<NavigationAction>() {
}
