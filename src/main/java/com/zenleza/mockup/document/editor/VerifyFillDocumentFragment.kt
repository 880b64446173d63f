/*
 * Form where the user enters a document number and, unless the switch marks the document as having
 * no date, a validity date, then hands them to the RecordSaver presenter. Views are bound in
 * onViewCreated. onRestoreState attaches the listeners and reads those lateinit views, so it must
 * run after binding. The presenter drives the screen through the EditorPageView methods, which
 * fill the labels, set field errors and remove the date controls.
 */
package com.zenleza.mockup.document.editor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.domain.model.common.Country2
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.resolveString
import com.zenleza.mockup.document.DocumentType
import com.zenleza.mockup.verification.R
import com.zenleza.mockup.widget.BigButton
import com.zenleza.mockup.widget.DateTextInputEditText
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class VerifyFillDocumentFragment : BaseScreen(), EditorPageView {

    /**
     * Assigned from outside. It must be set before the load button is pressed, or the lateinit
     * read throws.
     */
    lateinit var presenter: RecordSaver
    private lateinit var userNameView: TextView
    private lateinit var userSurnameView: TextView
    private lateinit var userCitizenshipView: TextView
    private lateinit var documentNameView: TextView
    private lateinit var documentNumberLayout: TextInputLayout
    private lateinit var documentNumberEditText: TextInputEditText
    private lateinit var documentWithoutDateHint: TextView
    private lateinit var validityDateLayout: TextInputLayout
    private lateinit var validityDateEditText: DateTextInputEditText
    private lateinit var switchCompat: SwitchCompat
    private lateinit var loadDocumentButton: BigButton

    override fun onRestoreState(savedInstanceState: Bundle?) {
        super.onRestoreState(savedInstanceState)
        validityDateEditText.maxYear = 2100
        // A checked switch means the document has no validity date
        switchCompat.setOnCheckedChangeListener { _, isChecked ->
            validityDateLayout.visibility = if (isChecked) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // The date text is cleared on every toggle, in both directions, so unchecking the
            // switch again shows an empty field instead of the earlier date.
            validityDateEditText.text?.clear()

        }
        loadDocumentButton.setOnClickListener {
            DeviceUtils.hideKeyboard(uiContext.activity)
            // The middle argument is true only while the date layout is visible. It is false with
            // the switch checked or after clearAll, whatever the date field still holds.
            presenter.saveRecord(documentNumberEditText.text.toString(), validityDateLayout.visibility == View.VISIBLE, validityDateEditText.date)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verify_fill_document, container, false)
    }

    override fun showPage(messageId: Int) {
        // showPage puts its error on the document number field, while hidePage puts its error on
        // the validity date field. In both, the message id is resolved to text first.
        documentNumberLayout.error = resolveString(messageId)
    }

    override fun showEditor(document: DocumentType, user: User, country: Country2) {
        documentNameView.text = document.displayName
        userNameView.text = user.firstName
        userSurnameView.text = user.lastName
        // The label is the toString of the Country2 looked up again by the given country's numeric
        // code, not of the passed object itself.
        userCitizenshipView.text = Country2.findByNumericCode(country.numericCode).toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setWindowFlag(true)
        val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setNavigationIcon(R.drawable.ic_back_black)
        toolbar.setTitle(R.string.verify_choose_document_title)
        toolbar.setNavigationOnClickListener {
            uiContext.activity?.onBackPressed()
        }
        userNameView = view.findViewById(R.id.user_name)
        userSurnameView = view.findViewById(R.id.user_surname)
        userCitizenshipView = view.findViewById(R.id.user_citizenship)
        documentNameView = view.findViewById(R.id.document_name)
        documentNumberLayout = view.findViewById(R.id.document_number_input_layout)
        documentNumberEditText = view.findViewById(R.id.document_number_edit_text)
        documentWithoutDateHint = view.findViewById(R.id.document_without_date_hint)
        validityDateLayout = view.findViewById(R.id.validity_date_input_layout)
        validityDateEditText = view.findViewById(R.id.validity_date_edit_text)
        switchCompat = view.findViewById(R.id.switch_compat)
        loadDocumentButton = view.findViewById(R.id.btn_load_document)
    }


    override fun hidePage(messageId: Int) {
        validityDateLayout.error = resolveString(messageId)
    }

    override fun clearAll() {
        // Hides the date field, the switch and its hint together. While the layout stays hidden,
        // the load button sends false as its date flag.
        validityDateLayout.visibility = View.GONE
        switchCompat.visibility = View.GONE
        documentWithoutDateHint.visibility = View.GONE
    }

    /**
     * The screen configures its own toolbar in onViewCreated with the back icon, the title and the
     * top inset, so no action bar is requested.
     */
    override fun useActionBar() = false
}
