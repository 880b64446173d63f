package com.zenleza.mockup.cardmodule.details.migration.result

import com.zenleza.mockup.R
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.navigation3.InfoPageFragment

/** The unblock confirmation (UNBLOCK_CONFIRMATION): arguments are BundlePair(card identity, session); shows the card. */
class MigrationFragment : InfoPageFragment(R.string.p06n_migration_title) {

    override fun message(): CharSequence? = getString(R.string.p06n_migration_message, BundlePair.readFirst<String>(arguments, String::class.java) ?: "")
}
