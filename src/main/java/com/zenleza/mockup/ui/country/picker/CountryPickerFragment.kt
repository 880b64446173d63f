/*
 * Bottom-sheet dialog that lists countries, filters them through a search field and stores the
 * tapped one. On view creation it reads the full list from its argument scope and shows it. Each
 * edit of the search text goes through filterSubject, is matched against localized names on a
 * computation thread, and the result is shown on the main thread. A tap resolves the
 * ServiceLocator, binds the country under the data repository key, then dismisses the sheet. The
 * filter subscription lasts from onViewCreated to onDestroyView.
 */
package com.zenleza.mockup.ui.country.picker

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.scope.bindScopeNotNull
import com.zenleza.mockup.uikit.R
import com.zenleza.mockup.dialog2.BottomSheetBaseDialog
import com.google.android.material.R as MaterialR
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.PublishSubject

class CountryPickerFragment : BottomSheetBaseDialog() {

    private var disposable: Disposable? = null
    private val argsHolder = bindScopeNotNull()
    private val args get() = argsHolder.value

    /**
     * Emits only when the text is edited, so the unfiltered list shown first comes from
     * onViewCreated, not from this stream.
     */
    private val filterSubject = PublishSubject.create<String>()

    private lateinit var recyclerView: RecyclerView
    private lateinit var bottomSheet: View

    private lateinit var searchEditText: EditText
    private lateinit var emptyGroup: Group

    object Args {
        const val DATA_REPOSITORY_KEY = "data_repository_key"
    }

    /**
     * args is read only when a row is tapped, so the adapter can be built with the fragment even
     * though the scope key is needed later.
     */
    private val adapter = CountryAdapter({ country ->
        val dataRepositoryKey = args.requireValue<Int>(Args.DATA_REPOSITORY_KEY)

        // The ServiceLocator is resolved on every tap and binds the country under the key that
        // CountryPicker stored; dismiss follows, so one pick closes the sheet.
        DependencyLocator.resolve(ServiceLocator::class.java, null, null).bind(dataRepositoryKey, country)

        dismiss()
    })

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)

        val coordinatorLayout = dialog.findViewById<View>(MaterialR.id.coordinator)
                .notNull()
        bottomSheet = dialog.findViewById<View>(MaterialR.id.design_bottom_sheet)
                .notNull()

        // Setting both the sheet height and its peek height to the coordinator's full height, then
        // expanding it, makes the sheet open over the whole dialog area instead of partly
        // collapsed.
        bottomSheet.layoutParams.height = coordinatorLayout.height
        val behavior = BottomSheetBehavior.from(bottomSheet)
        behavior.peekHeight = coordinatorLayout.height
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.ui_pick_country_bottom_sheet, container, false)

    override fun onDestroyView() {
        // Disposing here stops filter results from touching views that no longer exist; a
        // recreated view subscribes again in onViewCreated.
        disposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById<RecyclerView>(R.id.recycler_view)
                .apply { setHasFixedSize(true) }
                .apply { layoutManager = LinearLayoutManager(requireContext()) }
                .apply { adapter = this@CountryPickerFragment.adapter }

        // CountryTypeToken has the same type argument as CountryPicker.ArgsTypeToken, so its type
        // string is the key the list was stored under; requireNotNull throws if that entry is
        // absent.
        val countries = requireNotNull(args.findValue<List<Country>>(CountryTypeToken().toString()))

        adapter.updateCountries(countries)

        searchEditText = view.findViewById<EditText>(R.id.search)
                .apply {
                    addTextChangedListener(object : TextWatcher {
                        // A cleared field sends an empty string, which the filter treats as
                        // showing every country.
                        override fun afterTextChanged(s: Editable?) = filterSubject.onNext(s?.toString() ?: "")

                        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

                        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
                    })
                }

        emptyGroup = view.findViewById<Group>(R.id.empty_group)

        // Subscribes only after the list and the watcher are in place; nothing is emitted until
        // the first edit.
        loadCountries()
    }

    private fun loadCountries() {
        disposable = filterSubject
                .observeOn(Schedulers.computation())
                .map { filterText ->
                    var filteredCountries = requireNotNull(args.findValue<List<Country>>(FilteredCountryTypeToken()
                            .toString()))

                    if(filterText.isNotEmpty()) {
                        filteredCountries = filteredCountries
                                .filter { getString(it.nameResId)
                                        .contains(filterText, true) }
                    }

                    filteredCountries
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // The empty-state views show only when no country matches; INVISIBLE keeps
                    // their layout space while they are hidden.
                    emptyGroup.visibility = if(it.isNotEmpty()) View.INVISIBLE else View.VISIBLE
                    adapter.updateCountries(it)
                    // Scrolls back to the top after every result, so each new list starts at its
                    // first row.
                    recyclerView.layoutManager
                            ?.scrollToPosition(0)
                }, ErrorLogger)
    }

    class CountryTypeToken : TypeToken<List<Country>>()

    class FilteredCountryTypeToken : TypeToken<List<Country>>()

    /**
     * An error ends the subscription, so after one is logged, edits are no longer filtered until a
     * new view subscribes again.
     */
    private object ErrorLogger : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.instance.logMessage(t)
        }
    }
}
