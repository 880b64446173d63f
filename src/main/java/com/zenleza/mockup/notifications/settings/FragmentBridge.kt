/*
 * Navigation delegate bound to a fragment, built by NavigationDelegate.
 */
package com.zenleza.mockup.notifications.settings

import androidx.fragment.app.Fragment
import com.zenleza.mockup.base.NavigationDelegate

class FragmentBridge(fragment: Fragment) : NavigationDelegate(fragment)
