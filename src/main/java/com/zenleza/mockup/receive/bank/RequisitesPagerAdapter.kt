/*
 * Feeds a pager one page per CurrencyRequisites, each titled by its currency name. A currency with
 * exactly one account gets a details fragment and any other gets a list fragment. Each fragment
 * receives its data in arguments built from a scope.
 */
package com.zenleza.mockup.receive.bank

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import com.zenleza.mockup.account.model.BankAccount
import com.zenleza.mockup.receive.bank.common.BankAccountsFragment
import com.zenleza.mockup.receive.bank.common.BankRequisitesFragment
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

/**
 * The 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is resumed.
 */
class RequisitesPagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm, 1) {
	private var requisites: List<CurrencyRequisites>? = null

	override fun getCount(): Int {
		return requisites?.size ?: 0
	}

	override fun getPageTitle(position: Int): CharSequence? {
		return requisites?.getOrNull(position)?.currency?.name
	}

	override fun getItem(position: Int): Fragment {
		// Throws IllegalArgumentException if no list is set or the position is out of range.
		val requisite = requireNotNull(requisites?.getOrNull(position))
		// Fragment arguments are keyed by the string form of their type token.
		val fragment = when {
			// Exactly one account is passed on its own, while zero or several accounts go to the
			// list fragment.
			requisite.requisites.size == 1 -> BankRequisitesFragment().apply {
				arguments = createScope {
					put(object : TypeToken<BankAccount>() {}.toString(), requisite.requisites.first())
				}.build().toBundle()
			}
			else -> BankAccountsFragment().apply {
				arguments = createScope {
					put(object : TypeToken<List<BankAccount>>() {}.toString(), requisite.requisites)
				}.build().toBundle()
			}
		}
		return fragment
	}

	/**
	 * This does not call notifyDataSetChanged, so the pager shows the new list only after that is
	 * called.
	 */
	fun setRequisites(requisites: List<CurrencyRequisites>?) {
		this.requisites = requisites
	}
}
