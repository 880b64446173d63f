/*
 * Screen that lists partner links in a RecyclerView and asks the user to confirm restoring or
 * deleting a link; a toolbar menu item opens a help dialog. The presenter drives it through the
 * PaymentDetailsView methods. showPaymentSummary builds a fresh AffiliateLinkAdapter from the
 * active and deleted links and the stats. showPayment and showPaymentUpdated open confirmation
 * dialogs that hand the chosen link back to the presenter. presenter and userRepository are
 * lateinit and set from outside, so they must be assigned before a click or a summary arrives. The
 * adapter gets the same child fragment manager that onPause empties.
 */
package com.zenleza.mockup.affiliate

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.drawable3.ArrayResourceIds
import com.zenleza.mockup.moreprofile.ColorResources
import com.zenleza.mockup.drawable3.DrawableResources
import com.zenleza.mockup.drawable3.LayoutResourceIds
import com.zenleza.mockup.drawable3.MenuResourceIds
import com.zenleza.mockup.drawable3.ResourceIds
import com.zenleza.mockup.drawable3.StringResources
import com.zenleza.mockup.partner.finance.PartnerLink
import com.zenleza.mockup.partner.finance.PartnerLinkFinanceResponse
import com.zenleza.mockup.widget.fab.AddFloatingActionButton

class AffiliateProgramFragment : BaseScreen(), PaymentDetailsView {

    private lateinit var recyclerView: RecyclerView
    private lateinit var addPartnerLink: AddFloatingActionButton
    /**
     * Passed into every adapter built by showPaymentSummary; reading it before it is assigned
     * throws UninitializedPropertyAccessException.
     */
    lateinit var userRepository: ProfileSource

    /**
     * Receives every user action from this screen: the add button, the dialog confirmations and
     * help-centre link taps.
     */
    lateinit var presenter: AffiliatePresenter

    private fun setupToolbar() {
        val toolbar = rootView.findViewById<Toolbar>(ResourceIds.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResources.navdrawer_affiliate_program)
        toolbar.inflateToolbarMenu(MenuResourceIds.common_info_ifroom_visible)
        toolbar.setNavigationIcon(DrawableResources.ic_back_white)
        // The safe call makes back navigation do nothing when uiContext.dialog is null.
        toolbar.setNavigationOnClickListener {
            uiContext.dialog?.onBackPressed()
        }
        // Any menu item opens the help dialog, whatever its id, and returning true marks the click
        // as handled.
        toolbar.setOnMenuItemClickListener {
            showHelpCenterDialog()
            true
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment host attaches the returned view itself.
        return inflater.inflate(LayoutResourceIds.moreprofile_fragment_bonus, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        // The list stays empty until showPaymentSummary sets an adapter.
        recyclerView = view.findViewById(ResourceIds.recycler)
        recyclerView.layoutManager = LinearLayoutManager(view.context)
        addPartnerLink = view.findViewById(ResourceIds.add_partner_link)
        addPartnerLink.setOnClickListener {
            presenter.onAddPartnerLinkClick()
        }
    }

    override fun useActionBar(): Boolean {
        // Returns false; the screen uses the Toolbar that setupToolbar configures from the layout.
        return false
    }

    override fun onPause() {
        super.onPause()
        // Drops every child fragment, one transaction each. The host calls this as its view goes,
        // after its child fragments have stopped, so the removals may not wait for a saved state.
        val fragmentManager = uiContext.fragment.childFragmentManager
        // With no child fragments the loop does nothing.
        val fragments = fragmentManager.fragments

        for (fragment in fragments) {
            fragmentManager.beginTransaction().also {
                it.remove(fragment)
                it.commitAllowingStateLoss()
            }
        }
    }

    override fun showPaymentSummary(
        activeLinks: MutableList<PartnerLink>,
        deletedLinks: MutableList<PartnerLink>,
        statResponse: PartnerLinkFinanceResponse,
        mode: Int
    ) {
        val fragmentManager = uiContext.fragment.childFragmentManager
        // Every call builds a new adapter and replaces the old one, so the whole list is redrawn
        // from the lists passed in.
        val adapter = AffiliateLinkAdapter(
            fragmentManager, presenter, activeLinks, deletedLinks,
            statResponse, mode, userRepository
        )
        recyclerView.adapter = adapter
        adapter.notifyDataSetChanged()
    }

    /**
     * Despite the name, no dialog opens: the error goes to stateView with retry as its retry
     * action, and when stateView is null the error and the retry are both dropped.
     */
    override fun showDialog(error: String?, retry: () -> Unit) {
        stateView?.apply {
            showError(error)
            setOnRetryListener(retry)
        }
    }

    override fun showPayment(link: PartnerLink) {
        // The !! throws NullPointerException when uiContext.dialog is null, whereas
        // showHelpCenterDialog skips the dialog in that case.
        val dialog = MaterialDialog(uiContext.dialog!!).apply {
            // The link's partnerLink text is substituted into the resource's format pattern to
            // form the dialog title.
            val partnerLinkText = String.format(
                ResourceUtils.getString(StringResources.bonus_partner_popup_title_restore_link),
                link.partnerLink
            )
            title(text = partnerLinkText)
            // Confirming restore passes the link to presenter.showPaymentDetails; cancel only
            // closes the dialog.
            positiveButton(StringResources.bonus_partner_restore_link) {
                presenter.showPaymentDetails(link)
            }
            negativeButton(StringResources.btn_dialog_common_cancel)
        }
        dialog.show()
    }

    override fun showPaymentUpdated(link: PartnerLink) {
        val dialog = MaterialDialog(uiContext.dialog!!).apply {
            val partnerLinkText = String.format(
                ResourceUtils.getString(StringResources.bonus_partner_popup_title_delete_link),
                link.partnerLink
            )
            title(text = partnerLinkText)
            message(StringResources.bonus_partner_popup_content_delete_link)
            // Confirming delete passes the link to presenter.showPaymentActions; cancel only
            // closes the dialog.
            positiveButton(StringResources.toolbar_menu_delete) {
                presenter.showPaymentActions(link)
            }
            negativeButton(StringResources.btn_dialog_common_cancel)
        }
        dialog.show()
    }

    fun showHelpCenterDialog() {
        // The dialog appears only when uiContext.dialog is a Context; otherwise the call does
        // nothing.
        val activity = uiContext.dialog as? Context
        activity?.let {
            val infoView = AffiliateInfoView()
            val dialog = MaterialDialog(it).apply {
                title(StringResources.content_affilate_program_title_help_center)
                // createView must run before helpCenter is read below, because that is where
                // helpCenter is assigned.
                customView(view = infoView.createView(it), scrollable = true)
                positiveButton(StringResources.content_common_close)
            }
            dialog.show()
            // When a link in the help text is tapped, the callback tells the presenter through
            // showEmptyList and then closes the dialog.
            infoView.helpCenter.movementMethod =
                LinkClickMovementMethod {
                    presenter.showEmptyList()
                    dialog.dismiss()
                }
        }
    }

    /**
     * Builds the dialog body in code as a vertical stack: one numbered row per string-array entry,
     * then the help-centre text.
     */
    private class AffiliateInfoView {
        /**
         * Assigned only inside createView; reading it earlier throws.
         */
        lateinit var helpCenter: TextView

        fun createView(context: Context): View {
            val parent = LinearLayout(context)
            parent.orientation = LinearLayout.VERTICAL
            parent.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            // Horizontal padding only: 24dp on the left, 16dp on the right, none above or below.
            parent.setPadding(
                ResourceUtils.dpToPx(24), 0,
                ResourceUtils.dpToPx(16), 0
            )

            // Entries keep their array order, and the zero-based index is passed on, so the third
            // entry is labelled "3.".
            context.resources.getStringArray(ArrayResourceIds.content_affiliate_program_info_dialog_items)
                .forEachIndexed { index, s ->
                    parent.addView(createListItem(context, index, s))
                }

            helpCenter = TextView(context)
            helpCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            helpCenter.setTextColor(
                ResourceUtils.getColor(ColorResources.primary_black)
            )
            val helpCenterParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // The 16dp top margin separates the help text from the numbered rows.
            helpCenterParams.topMargin = DeviceUtils.dpToPx(context, 16)
            helpCenter.layoutParams = helpCenterParams
            // The string resource is parsed as HTML so that its links become spans, which the
            // LinkClickMovementMethod set in showHelpCenterDialog then handles.
            helpCenter.text = Html.fromHtml(
                ResourceUtils.getString(StringResources.content_affilate_program_info_help_center)
            )
            parent.addView(helpCenter)

            return parent
        }

        // One numbered row: "N." followed by the item text.
        @SuppressLint("SetTextI18n")
        private fun createListItem(context: Context, index: Int, s: String): LinearLayout {
            val parent = LinearLayout(context)
            parent.orientation = LinearLayout.HORIZONTAL
            parent.layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            val number = TextView(context)
            number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            number.setTextColor(
                ResourceUtils.getColor(
                    ColorResources.primary_black
                )
            )
            number.layoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Adds 1 so that numbering starts at 1, not 0.
            number.text = "${index + 1}."
            parent.addView(number)

            val text = TextView(context)
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            text.setTextColor(
                ResourceUtils.getColor(
                    ColorResources.primary_black
                )
            )
            text.text = s
            val textParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Leaves an 8dp gap between the number and the item text.
            textParams.leftMargin = DeviceUtils.dpToPx(context, 8)
            text.layoutParams = textParams
            parent.addView(text)

            return parent
        }
    }
}
