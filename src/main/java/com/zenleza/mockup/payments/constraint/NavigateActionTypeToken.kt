/*
 * Captures the NavigationAction type; its string form is the scope key the opening action is read
 * under.
 */
package com.zenleza.mockup.payments.constraint

import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken

class NavigateActionTypeToken : TypeToken<NavigationAction>()
