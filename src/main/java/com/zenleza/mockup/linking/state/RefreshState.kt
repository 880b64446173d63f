/*
 * Closed set of refresh outcomes; only Refreshed carries data, and the other three are singletons.
 */
package com.zenleza.mockup.linking.state

sealed class RefreshState {
    object Loading : RefreshState()
    object Empty : RefreshState()
    class Refreshed(val refreshData: RefreshData) : RefreshState()
    object Failed : RefreshState()
}
