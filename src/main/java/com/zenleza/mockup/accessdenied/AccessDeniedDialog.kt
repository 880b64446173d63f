/*
 * Shows a cancelable dialog with no title that explains why access was denied and can offer one
 * follow-up action. The companion methods put an AccessDeniedExtras into the fragment arguments
 * and show the dialog through the activity's FragmentManager. The extras are either passed in or
 * built by UiAccessDialogFactory from an error code. onViewCreated binds the widgets first, and
 * onViewStateRestored then reads the arguments back and fills in the icon, title, description and
 * button. Tapping the button dismisses the dialog and passes parts of the extras to
 * AccessDeniedRouter for navigation.
 */
package com.zenleza.mockup.accessdenied

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

import clientapp.swiftcom.org.R

import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.accessdenied2.AccessDeniedExtras
import com.zenleza.mockup.feature.access.rules.UiAccessDialogFactory
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.widget.SmallButton

class AccessDeniedDialog : DialogFragment() {

    companion object {

        /**
         * Shows nothing once the FragmentManager has saved its state, because committing then
         * would throw. The dialog is dropped, not queued for later. The tag is the class name.
         */
        private fun showDialog(d: DialogFragment, activity: FragmentActivity) {
            val fm = activity.supportFragmentManager
            if (!fm.isStateSaved) {
                d.show(fm, AccessDeniedDialog::class.java.name)
            }
        }

        /**
         * Only builds the fragment, so the caller must show it. Nothing here checks for saved
         * state.
         */
        fun newInstance(errorCode: Int): DialogFragment {
            val fragment = AccessDeniedDialog()
            fragment.arguments =
                UiAccessDialogFactory.instance.createDialogInfo(errorCode).toBundle()
            return fragment
        }

        /**
         * A null activity makes this a no-op. The error code goes through the same factory call as
         * newInstance.
         */
        fun showById(errorCode: Int, activity: FragmentActivity?) {
            activity?.let {
                val extras =
                    UiAccessDialogFactory.instance.createDialogInfo(errorCode)
                val dialog = AccessDeniedDialog()
                dialog.arguments = extras.toBundle()
                showDialog(dialog, it)
            }
        }

        fun show(extras: AccessDeniedExtras, activity: FragmentActivity?) {
            activity?.let {
                val dialog = AccessDeniedDialog()
                dialog.arguments = extras.toBundle()
                showDialog(dialog, it)
            }
        }
    }

    internal object TextSetter {

        fun setTextIfNonZero(view: TextView, resId: Int) {
            if (resId != 0) {
                view.setText(resId)
            }
        }
    }

    private lateinit var icon: ImageView
    private lateinit var title: TextView
    private lateinit var desc: TextView
    private lateinit var actionBtn: SmallButton
    private var extras: AccessDeniedExtras? = null
    /**
     * Built when the fragment is instantiated, so both dependencies must already be resolvable
     * then, including when the system recreates the fragment.
     */
    private val accessChecker = AccessDeniedRouter(
        DependencyLocator.resolve(ProfileSource::class.java, null, null),
        DependencyLocator.resolve(ScreenFactory::class.java, null, null)
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Must run before the content is attached to the window, because requesting a window
        // feature later fails.
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
        return inflater.inflate(R.layout.dialog_fragment_access_denied, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        icon = view.findViewById(R.id.access_denied_icon)
        title = view.findViewById(R.id.title)
        desc = view.findViewById(R.id.desc)
        actionBtn = view.findViewById(R.id.action_text_view)

        view.findViewById<View>(R.id.closeBtn).setOnClickListener { dismiss() }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        extras = AccessDeniedExtras.fromBundle(arguments)
        // A null result from the arguments closes the dialog before any widget is touched.
        if (extras == null) {
            dismiss()
            return
        }
        // extras is a mutable property, so Kotlin cannot smart-cast it after the null check and
        // the safe calls stay. Each numeric field is used as a resource id, and 0 leaves the
        // layout's default in place.
        val iconResId = extras?.errorCode ?: 0
        if (iconResId != 0) {
            icon.setImageResource(iconResId)
        }

        TextSetter.setTextIfNonZero(title, extras?.subCode ?: 0)
        TextSetter.setTextIfNonZero(desc, (extras?.attempts)?.toInt() ?: 0)

        // Runs after the text based on attempts, so a non-null message replaces it.
        extras?.message?.let { desc.text = it }

        (extras?.maxAttempts)?.toInt()?.let {
            // maxAttempts is the button's string resource. A value of 0 hides the button, and any
            // other value sets its text.
            if (it == 0) {
                actionBtn.visibility = View.GONE
            } else {
                TextSetter.setTextIfNonZero(actionBtn, it)
            }
        }

        // A null maxAttempts skips the block above, so the button is hidden here as well.
        if (extras?.maxAttempts == null) {
            actionBtn.visibility = View.GONE
        }

        actionBtn.setOnClickListener {
            // Dismisses first, then navigates with the activity looked up at click time.
            dismiss()
            accessChecker.navigate(
                activity!!,
                extras?.retryAfter,
                extras?.extras
            )
        }
    }
}
