/*
 * Displays the document types for a chosen country and forwards user choices to a presenter. The
 * presenter pushes data in through showPages and showDetails, and the fragment feeds those into
 * DocumentsAdapter and the country field. A tapped document goes to presenter.showPreview. Tapping
 * the country field opens CountryPicker under ServiceLocator.countryKey(), the same key
 * ChooseDocumentPresenter subscribes to for a new country.
 */
package com.zenleza.mockup.document.pages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.core.domain.model.common.Country2 as Country
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.document.R
import com.zenleza.mockup.document.DocumentType
import com.zenleza.mockup.ui.country.picker.CountryPicker
import com.zenleza.mockup.widget.edittext.CountryEditText

class ChooseDocumentFragment : BaseScreen(), PagesView {

    private lateinit var countryEditText: CountryEditText
    private lateinit var recyclerView: RecyclerView
    private val adapter = DocumentsAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verify_choose_document, container, false)
    }

    override fun showPages(documents: List<DocumentType>) {
        adapter.setDocuments(documents)
    }

    override fun showDetails(country: Country) {
        countryEditText.setText(country.nameResId)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        windowFlag = true

        view.findViewById<Toolbar>(R.id.toolbar).run {
            applyTopInsetAsPadding()
            setNavigationIcon(R.drawable.ic_close_black)
            setTitle(R.string.verify_choose_document_title)
            setNavigationOnClickListener {
                // The close icon acts like the system back button, and nothing happens if no
                // activity is current.
                uiContext.currentActivity()?.onBackPressed()
            }
        }

        countryEditText = view.findViewById(R.id.country_edit_text)
        recyclerView = view.findViewById<RecyclerView>(R.id.recyclerview).apply {
            layoutManager = LinearLayoutManager(view.context)
            // Inside apply, a bare adapter would name the RecyclerView property, so the fragment's
            // field is qualified explicitly.
            adapter = this@ChooseDocumentFragment.adapter
        }

        // The listener reads presenter only on a click, so presenter must be assigned before the
        // first tap or the lateinit access throws.
        adapter.onDocumentClickListener = { document ->
            presenter.showPreview(document)
        }
        countryEditText.setOnClickListener {
            uiContext.currentActivity()?.run {
                CountryPicker.show(this, ServiceLocator.countryKey())
            }
        }
    }

    override fun useActionBar(): Boolean = false

    lateinit var presenter: PreviewView
}
