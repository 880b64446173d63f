/*
 * Screen for creating or editing an affiliate link: it shows a link-name field, a target-page
 * field, a preview line and a bulleted list of rules, and wires a toolbar. Typing in the name
 * field refreshes the preview through LinkNameWatcher, which appends the typed text to the domain
 * string. The presenter drives the screen: showItems fills the fields for an existing link, and
 * toolbar and preview taps call back into the presenter. All views are lateinit and assigned in
 * onViewCreated, so showItems, getTitle and getSubtitle must not run before it.
 */
package com.zenleza.mockup.affiliate.link

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.affiliate.R
import com.zenleza.mockup.affiliate.link.model.AffiliateLink
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.format.MaskingTextWatcher
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class ManageLinkFragment : BaseScreen(), ContactView {

    /**
     * Must be assigned from outside before the user can tap the preview or the toolbar, because
     * those click handlers call it.
     */
    lateinit var presenter: ContactCallback

    private lateinit var linkToolbar: Toolbar
    private lateinit var linkView: TextView
    private lateinit var rulesContainer: LinearLayout
    private lateinit var linkClickableContainer: ViewGroup
    private lateinit var linkNameEditText: TextInputEditText
    private lateinit var targetPageEditText: TextInputEditText
    private lateinit var lintTextWatcher: LinkNameWatcher

    /**
     * Returns whatever is currently in the name field, so it changes as the user types.
     */
    override fun getTitle(): String {
        return linkNameEditText.text.toString()
    }

    override fun getSubtitle(): String {
        return targetPageEditText.text.toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.moreprofile_fragment_managepartnerlink, container, false)
    }

    /**
     * Switches the screen to edit mode: the target page is greyed out and disabled so only the
     * name can change, and the title set in setupToolbar is replaced.
     */
    override fun showItems(link: AffiliateLink) {
        linkNameEditText.setText(link.linkCode, TextView.BufferType.EDITABLE)
        targetPageEditText.setText(link.linkUrl, TextView.BufferType.EDITABLE)
        targetPageEditText.setTextColor(ResourceUtils.getColor(R.color.secondary_gray))
        targetPageEditText.isEnabled = false
        linkToolbar.title = ResourceUtils.getString(R.string.content_affiliate_program_edit_link)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar()

        linkView = view.findViewById(R.id.link)
        // The preview starts as the bare domain until a name is typed.
        linkView.text = ResourceUtils.getString(R.string.affiliate_links_domain)
        val linkNameInputLayout: TextInputLayout = view.findViewById(R.id.link_name_input_layout)
        linkNameEditText = view.findViewById(R.id.link_name_edit_text)
        // linkView is assigned above because this watcher writes into it on every change.
        lintTextWatcher = LinkNameWatcher(linkNameEditText, "^[a-zA-Z0-9_-]*")

        linkNameEditText.addTextChangedListener(lintTextWatcher)
        val targetPageInputLayout: TextInputLayout = view.findViewById(R.id.target_page_input_layout)
        targetPageEditText = view.findViewById(R.id.target_page_edit_text)

        linkClickableContainer = view.findViewById(R.id.link_clickable_container)
        // Passes the preview text as currently shown, which is the domain followed by the typed
        // name, to the presenter.
        linkClickableContainer.setOnClickListener { presenter.showMessage(linkView.text.toString()) }
        rulesContainer = view.findViewById(R.id.rules_container)
        // Appends one row per entry of the rules array to rulesContainer; an empty array adds
        // nothing.
        addRules()
    }

    private fun addRules() {
        val rules = ResourceUtils.getStringArray(R.array.content_affiliate_create_link_rules)
        for (rule in rules) {
            // Each rule becomes a horizontal row holding a bullet and the rule text, both 13sp and
            // grey.
            val rulesLayout = LinearLayout(rootView.context)
            rulesLayout.orientation = LinearLayout.HORIZONTAL
            val bullet = TextView(rootView.context)
            bullet.text = "•"
            bullet.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            bullet.setTextColor(ResourceUtils.getColor(R.color.secondary_gray))
            rulesLayout.addView(bullet)
            val rulesView = TextView(rootView.context)
            rulesView.text = rule
            rulesView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            rulesView.setTextColor(ResourceUtils.getColor(R.color.secondary_gray))
            // The 8dp left margin spaces the text from its bullet.
            val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutParams.leftMargin = DeviceUtils.dpToPx(rootView.context, 8)
            rulesView.layoutParams = layoutParams
            rulesLayout.addView(rulesView)

            rulesContainer.addView(rulesLayout)
        }
    }

    private fun setupToolbar() {
        linkToolbar = rootView.findViewById(R.id.toolbar)
        setWindowFlag(false)
        linkToolbar.applyTopInsetAsPadding()
        linkToolbar.setTitle(R.string.content_affiliate_create_link)
        linkToolbar.inflateToolbarMenu(R.menu.common_done_ifroom_visible)
        // Back navigation goes through the dialog only when uiContext.dialog is non-null;
        // otherwise the tap does nothing.
        linkToolbar.setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
        linkToolbar.setNavigationIcon(R.drawable.ic_back_white)
        // Every menu item, whatever its id, calls presenter.dismiss(); returning true marks the
        // click as handled.
        linkToolbar.setOnMenuItemClickListener { item ->
            presenter.dismiss()
            true
        }
    }

    /**
     * The fragment's own Toolbar is used instead of an action bar.
     */
    protected override fun useActionBar() = false

    // Shows the typed link name appended to the affiliate domain.
    private inner class LinkNameWatcher(editText: EditText, regex: String) : MaskingTextWatcher(editText, regex) {

        @SuppressLint("SetTextI18n")
        override fun afterTextChanged(editable: Editable) {
            // Leaves the preview unchanged while the base watcher's isUpdating flag is set.
            if (isUpdating) return

            // For example, typing "summer_sale" sets the preview to the domain string followed
            // directly by "summer_sale".
            linkView.text = ResourceUtils.getString(R.string.affiliate_links_domain) + editable.toString()
        }
    }
}
