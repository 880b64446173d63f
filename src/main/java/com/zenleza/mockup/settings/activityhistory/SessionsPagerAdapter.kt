/*
 * Backs a pager with an active-sessions tab and a last-sessions tab, dropping the second tab when
 * the last list is empty. Each page is a fresh SessionsFragment whose arguments hold only a scope
 * id, and the scope stores that tab's list. updateSessions swaps both lists, and getItemPosition
 * returning POSITION_NONE makes the pager rebuild every page on the next refresh.
 */
package com.zenleza.mockup.settings.activityhistory

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.settings.activityhistory.sessions.SessionWrapper
import com.zenleza.mockup.settings.activityhistory.sessions.SessionsFragment

// Behavior 1: only the current fragment is resumed
class SessionsPagerAdapter(fm: FragmentManager,
                           private var activeSessions: List<SessionWrapper>,
                           private var lastSessions: List<SessionWrapper>)
    : FragmentStatePagerAdapter(fm, 1) {

    private val tabTitles = listOf(StringResources.settings_session_active, StringResources.settings_session_last)

    /**
     * With an empty last list the count is 1, so position 1 and its title are never requested.
     */
    override fun getCount() = if (lastSessions.isEmpty()) 1 else 2

    override fun getPageTitle(position: Int): CharSequence = getString(tabTitles[position])

    override fun getItem(position: Int): Fragment =
            SessionsFragment().apply {
                arguments = createScope {
                    val sessionList = if (position == 0) activeSessions else lastSessions
                    // The key is the token's string form, so the reader must build the same token
                    // to find the list.
                    sessionList?.also { setValue(SessionListTypeToken().toString(), it) }
                }.id.toBundle()
            }


    /**
     * Pages only pick up the new lists after notifyDataSetChanged, which then consults
     * getItemPosition.
     */
    fun updateSessions(activeSessions: List<SessionWrapper>, lastSessions: List<SessionWrapper>){
        this.activeSessions = activeSessions
        this.lastSessions = lastSessions
    }

    // POSITION_NONE, so the pages are rebuilt after the sessions change
    override fun getItemPosition(fragment: Any) = -2
}
