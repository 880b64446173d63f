/*
 * Lists the two ways a route can end: finished or unavailable.
 */
package com.zenleza.mockup.verification.parent.steps

sealed class RouteEnd {

    object Finished : RouteEnd()

    object Unavailable : RouteEnd()
}
