/*
 * Shows a bottom sheet of picker items and reports the tapped position to a callback. The
 * companion show builds the dialog, puts the items, the optional title and the expand flag into a
 * scope whose id becomes the fragment arguments, and attaches the callback before showing it.
 * onCreate reads the items and title back from that scope, onViewCreated binds them to the title
 * view and a PickerAdapter, and onDialogShow reads the expand flag. The scope is kept across
 * configuration changes and deleted in onDestroy otherwise.
 */
package com.zenleza.mockup.dialog2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.scope.destroyScope as deleteScope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.scope.getScopeOrNull
import com.zenleza.mockup.ui.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.reflect.TypeToken

class CustomBottomSheetDialog : BottomSheetBaseDialog() {
    /**
     * Bottom sheet items
     */
    private lateinit var items: List<PickerItem>
    /**
     * Bottom sheet title
     */
    private var title: String? = null
    /**
     * Title view
     */
    private lateinit var titleView: TextView
    /**
     * Recycler view for showing bottom sheet items
     */
    private lateinit var recyclerView: RecyclerView

    companion object {
        /**
         * Show custom bottom sheet dialog
         */
        fun show(items: List<PickerItem>, title: String? = null, fragmentManager: FragmentManager,
                 expand: Boolean = false, callback: (Int) -> Unit) {
            // The class name is the fragment tag; if a fragment with that tag is already attached,
            // nothing is shown and the new callback is dropped.
            val tag = CustomBottomSheetDialog::class.java.name
            fragmentManager.apply {
                if (findFragmentByTag(tag) == null) {
                    CustomBottomSheetDialog()
                            .apply {
                                arguments = createScope {
                                    // Items are stored under the string form of a TypeToken;
                                    // onCreate builds the same expression, so both sides use the
                                    // same key.
                                    withTransient(object : TypeToken<List<PickerItem>>() {}.toString(), items)
                                    // The title is stored only when it is given
                                    title?.let { withTransient(object : TypeToken<String>() {}.toString(), it) }
                                    withTransient(Keys.EXPAND_KEY, expand)
                                }.getScopeId().toBundle()
                            }
                            .setCallback(callback)
                            .show(fragmentManager, tag)
                }
            }
        }
    }

    /**
     * Set click callback and return itself for making chains
     */
    fun setCallback(callback: (Int) -> Unit): CustomBottomSheetDialog {
        this.callback = callback
        return this
    }

    override fun onDialogShow(dialog: BottomSheetDialog) {
        super.onDialogShow(dialog)
        // Comparing with true treats a missing flag like false. When it is set, the peek height is
        // the full screen height, so the sheet opens fully expanded and can still be dragged away.
        if (getScopeNotNull().getValue<Boolean>(Keys.EXPAND_KEY) == true) {
            val bottomSheet = dialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet).notNull()
            BottomSheetBehavior.from(bottomSheet).apply {
                peekHeight = DeviceUtils.getScreenSize().y
                state = BottomSheetBehavior.STATE_EXPANDED
                isHideable = true
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getScopeNotNull().run {
            // requireNotNull throws if the scope holds no item list, while the title may be
            // absent.
            items = requireNotNull(getValue<List<PickerItem>>(object : TypeToken<List<PickerItem>>() {}.toString()))
            title = getValue<String>(object : TypeToken<String>() {}.toString())
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.ui_bottom_custom_dialog, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The scope survives a configuration change so the recreated fragment can read it in
        // onCreate; with no activity attached both checks are false and the scope is kept as well.
        if (activity?.isChangingConfigurations == false || activity?.isFinishing == true) {
            getScopeOrNull()?.deleteScope()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        titleView = view.findViewById(R.id.title)
        recyclerView = view.findViewById(R.id.recycler_view)

        titleView.visibility = if (title != null) View.VISIBLE else View.GONE
        titleView.text = title

        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        // A click dismisses the sheet first and then passes the adapter position to the callback,
        // if one was set.
        recyclerView.adapter = PickerAdapter(items) {
            dismiss()
            callback?.invoke(it)
        }
    }

    /**
     * Set only through setCallback and not stored in the scope, so it exists only on the instance
     * it was set on.
     */
    private var callback: ((Int) -> Unit)? = null

    private object Keys {
        const val EXPAND_KEY = "expand_key"
    }
}
