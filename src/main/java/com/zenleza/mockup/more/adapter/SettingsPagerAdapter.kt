/*
 * Supplies three settings pages to a pager, building a PageSettingsFragment for each position and
 * naming each page with the matching entry of headerTitles.
 */
package com.zenleza.mockup.more.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.more.StringResources
import com.zenleza.mockup.more.page.PageSettingsFragment

class SettingsPagerAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

    /**
     * The order must match the page positions: position 0 is titled with the security header, 1
     * with notifications and 2 with common info.
     */
    private val headerTitles: List<Int> = listOf(StringResources.content_settings_header_security, StringResources.content_settings_application_notifications, StringResources.toolbar_menu_common_info)

    override fun getItem(position: Int): Fragment {
        return PageSettingsFragment.newInstance(position)
    }

    override fun getPageTitle(position: Int): String {
        return ResourceUtils.getString(headerTitles[position])
    }

    /**
     * This count is fixed and must equal the size of headerTitles, otherwise getPageTitle reads
     * past the end of the list.
     */
    override fun getCount(): Int = 3
}
