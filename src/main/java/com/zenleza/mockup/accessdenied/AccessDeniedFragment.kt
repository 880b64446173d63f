/*
 * Shows an access-denied screen whose icon, texts and action button come from AccessDeniedExtras
 * read from the fragment arguments, and hands the button click to AccessDeniedRouter. onCreateView
 * inflates the layout, onViewCreated binds the views, parses the extras and may recolour the
 * activity's status bar, and onViewStateRestored then centres the content and fills it in. That
 * order matters: the lateinit views and extras must be set in onViewCreated before
 * onViewStateRestored reads them. newInstance puts the bundle into the arguments, where the extras
 * are parsed from.
 */
package com.zenleza.mockup.accessdenied

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import clientapp.swiftcom.org.R
import com.zenleza.mockup.accessdenied2.AccessDeniedExtras
import com.zenleza.mockup.cardselection.ExternalCardPaymentFragment
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.getColorCompat
import com.zenleza.mockup.di.resolve
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.base.BaseFragment
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.business.card.header.TransferToAnyCardHeaderFragment
import com.zenleza.mockup.widget.SmallButton

internal class AccessDeniedFragment : BaseFragment() {
    /**
     * Built when the fragment object is constructed, so both dependencies must be resolvable by
     * then; in this class it is used only for the action button click.
     */
    private val presenter: AccessDeniedRouter = AccessDeniedRouter(
        resolve(ProfileSource::class.java, null, null),
        resolve(ScreenFactory::class.java, null, null)
    )
    /**
     * Bound in onViewCreated; touching them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var icon: ImageView
    lateinit var title: TextView
    lateinit var desc: TextView
    lateinit var actionBtn: SmallButton
    lateinit var closeBtn: SmallButton
    private var toolbar: Toolbar? = null
    /**
     * Stays nullable even after the check in onViewCreated, which is why every later read goes
     * through a safe call.
     */
    private var extras: AccessDeniedExtras? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        @LayoutRes val layoutRes = R.layout.dialog_fragment_access_denied
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar = view.findViewById(R.id.toolbar)
        icon = view.findViewById(R.id.access_denied_icon)
        title = view.findViewById(R.id.title)
        desc = view.findViewById(R.id.desc)
        actionBtn = view.findViewById(R.id.action_text_view)
        closeBtn = view.findViewById(R.id.closeBtn)
        extras = AccessDeniedExtras.fromBundle(arguments)
        // Throws IllegalArgumentException with this message when the arguments yield no extras,
        // for example when the fragment was created without newInstance.
        requireNotNull(extras) { "AccessDenied extras is null" }

        // When this screen sits inside either of these parents, the activity window is left as it
        // is.
        if (parentFragment !is ExternalCardPaymentFragment && parentFragment !is TransferToAnyCardHeaderFragment) {
            val activity = activity
            if (activity != null) {
                val window = activity.window
                if (window != null) {
                    window.statusBarColor = getColorCompat(R.color.black_04)
                    // The light status bar flag exists only from API 23; it is OR-ed in so other
                    // system UI flags stay set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        val decorView = window.decorView
                        decorView.systemUiVisibility = decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                }
            }
        }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // The close button is hidden on every run of this method, whatever the extras hold.
        closeBtn.visibility = View.GONE

        (icon.layoutParams as LinearLayout.LayoutParams).topMargin =
                DeviceUtils.dpToPx(activity, 64)

        // These casts, like the one for the icon margin, assume the parent is a LinearLayout. The
        // view gravity centres the text inside the view, the layout-param gravity centres the view
        // in its parent, and the params are assigned back to request a new layout.
        actionBtn.gravity = Gravity.CENTER
        val actionBtnParams = actionBtn.layoutParams as LinearLayout.LayoutParams
        actionBtnParams.gravity = Gravity.CENTER
        actionBtn.layoutParams = actionBtnParams

        desc.gravity = Gravity.CENTER
        val descParams = desc.layoutParams as LinearLayout.LayoutParams
        descParams.gravity = Gravity.CENTER
        desc.layoutParams = descParams

        title.gravity = Gravity.CENTER
        val titleParams = title.layoutParams as LinearLayout.LayoutParams
        titleParams.gravity = Gravity.CENTER
        title.layoutParams = titleParams

        // errorCode is used as a drawable id; 0 keeps the icon set in the layout.
        extras?.let {
            val iconRes = it.errorCode
            if (iconRes != 0) icon.setImageResource(iconRes)
        }
        // subCode is a string resource for both this title and the toolbar title set below.
        extras?.let { TextResourceSetter.setTextIfNonZero(title, it.subCode) }
        TextResourceSetter.setTextIfNonZero(desc, extras?.attempts ?: 0)
        // Runs after the attempts text, so a non-null message replaces it.
        extras?.message?.let { desc.text = it }
        // maxAttempts null or 0 hides the button, and any other value becomes its label: null
        // hides it at the check further down, 0 hides it here, and a non-zero id is shown as the
        // text.
        extras?.maxAttempts?.let {
            if (it == 0) {
                actionBtn.visibility = View.GONE
            } else {
                TextResourceSetter.setTextIfNonZero(actionBtn, it)
            }
        }
        val toolbarTitleRes = extras?.subCode ?: 0
        if (toolbarTitleRes != 0) toolbar?.setTitle(toolbarTitleRes)
        if (extras?.maxAttempts == null) actionBtn.visibility = View.GONE
        // retryAfter is passed as the router's bitmask error and the nested bundle as its extras;
        // the router uses the extras first when they are present.
        actionBtn.setOnClickListener {
            presenter.navigate(activity!!, extras?.retryAfter, extras?.extras)
        }
    }

    /**
     * Resource id 0 is not valid, so setText(0) would fail; skipping 0 leaves the layout's text in
     * place.
     */
    private object TextResourceSetter {
        fun setTextIfNonZero(view: TextView, @StringRes textRes: Int) {
            if (textRes != 0) {
                view.setText(textRes)
            }
        }
    }

    companion object {
        fun newInstance(bundle: Bundle): AccessDeniedFragment {
            val fragment = AccessDeniedFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
