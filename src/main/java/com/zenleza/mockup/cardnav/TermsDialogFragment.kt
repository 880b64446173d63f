/*
 * Shows a modal dialog in one of two modes: a terms prompt with agree and close buttons, or a
 * single-button notification when its arguments carry a serialized UserNotification. The factory
 * builds it, makes it non-cancelable, attaches the arguments and shows it at once. Callers assign
 * the click callbacks after create returns, which works because the button listeners read those
 * properties at click time. onCreate decodes the notification, and onViewCreated binds the views
 * and reshapes the layout when a notification is present.
 */
package com.zenleza.mockup.cardnav

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.resources7.LayoutResources
import com.zenleza.mockup.resources7.ResourceIds
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.widget.SmallButton

class TermsDialogFragment : DialogFragment() {

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var description: TextView
    private lateinit var actionBtn: SmallButton
    private lateinit var actionBtnClose: SmallButton

    /**
     * Stays null when there are no arguments, the bundle is empty, or the SingleBundle key is
     * missing, and a null value selects terms mode.
     */
    private var notification: UserNotification? = null
    var onActionClick: (() -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value stored under SingleBundle.key is read as a JSON string and turned back into a
        // UserNotification with GsonUtils.
        notification = arguments
            ?.takeIf { !it.isEmpty && it.containsKey(SingleBundle.key) }
            ?.let { GsonUtils.fromJson(it.getString(SingleBundle.key), UserNotification::class.java) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A window feature has to be requested before the dialog's content is set, which is why
        // this comes before the layout is returned.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(LayoutResources.dashboard_dialog_fragment_terms, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Detaches the button listeners when the view goes away, so the old buttons stop holding
        // the caller's callbacks.
        actionBtn.setOnClickListener(null)
        actionBtnClose.setOnClickListener(null)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)

        icon = view.findViewById(ResourceIds.icon)
        title = view.findViewById(ResourceIds.title)
        description = view.findViewById(ResourceIds.desc)
        actionBtn = view.findViewById(ResourceIds.action_text_view)
        actionBtnClose = view.findViewById(ResourceIds.closeBtn)
        // The property is read on each click, so a callback assigned after create is still the one
        // that runs.
        actionBtn.setOnClickListener { onActionClick?.invoke() }
        actionBtnClose.setOnClickListener { onCloseClick?.invoke() }

        // A notification reuses the terms layout with a single full-width button
        notification?.let {
            icon.visibility = View.GONE
            actionBtnClose.visibility = View.GONE
            title.text = it.subject
            description.text = HtmlFormatter.instance.fromHtmlCompat(it.message)
            actionBtn.text = getString(StringResources.popup_notification_button_positive)
            // In notification mode the single remaining button spans the full width, with a 16dp
            // margin on every side.
            val layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT)
            val margin = DeviceUtils.dpToPx(activity, 16)
            layoutParams.setMargins(margin, margin, margin, margin)
            actionBtn.layoutParams = layoutParams
        }
    }

    companion object TermsDialogFactory {

        fun create(
            activity: FragmentActivity,
            bundle: Bundle? = null): TermsDialogFragment {

            return TermsDialogFragment().apply {
                // With cancel disabled, back presses and outside taps leave the dialog open, so it
                // closes only through code such as dismiss.
                isCancelable = false
                arguments = bundle
                // The class name serves as the fragment tag. The arguments are set before show, so
                // onCreate can read them when the fragment is created.
                show(activity.supportFragmentManager, TermsDialogFragment::class.java.name)
            }
        }
    }
}
