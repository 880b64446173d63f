/*
 * Opens the country picker bottom sheet and hands it its inputs. The result key and the country
 * list go into a new scope, and the fragment receives only that scope's id in its arguments. It
 * reads both values back from the scope and, when a row is tapped, binds the chosen country under
 * the key.
 */
package com.zenleza.mockup.ui.country.picker

import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.keyboard.KeyboardUtils
import com.google.gson.reflect.TypeToken

class CountryPicker {

    companion object {

        /**
         * Offers every country from Country.values().toList(); the picked one is bound under
         * dataRepositoryKey.
         */
        fun show(activity: FragmentActivity, dataRepositoryKey: Int) {
            showWithCountries(activity, dataRepositoryKey, Country.values().toList())
        }

        fun showWithCountries(activity: FragmentActivity, dataRepositoryKey: Int, countries: List<Country>) {
            KeyboardUtils.hideKeyboardFromActivity(activity)
            val tag = CountryPickerFragment::class.qualifiedName

            // A picker already registered under this tag blocks a second one, so repeated calls
            // while the sheet is open do nothing.
            if(activity.supportFragmentManager.findFragmentByTag(tag) == null) {
                val scope = createScope {
                    setValue(CountryPickerFragment.Args.DATA_REPOSITORY_KEY, dataRepositoryKey)
                    // Keyed by the list type's string; the fragment reads the list back through
                    // its own tokens, which have the same type argument.
                    setValue(ArgsTypeToken().toString(), countries)
                }

                CountryPickerFragment()
                        .apply { arguments = scope.id.toBundle() }
                        .show(activity.supportFragmentManager, tag)
            }
        }

        /**
         * Its type string is the scope key under which the country list is stored.
         */
        class ArgsTypeToken : TypeToken<List<Country>>()
    }
}
