/*
 * Shows the constraint list in a bottom sheet dialog, fed by ConstraintBottomSheetViewModel.
 * onCreate sets the dialog style, onCreateDialog installs a listener that expands the dialog's
 * sheet, and onViewCreated builds the list and an inner sheet behavior before it subscribes to the
 * view model. That order matters because the state callbacks use the lateinit recyclerView and
 * behavior. List states replace the rows, add to them or close the sheet. Base updates toggle a
 * progress dialog or show a snackbar, and collapsing the inner sheet dismisses the whole fragment.
 */
package com.zenleza.mockup.payments.constraint

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.dialog.BaseDialog
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.mvp.arch.state.StateListener
import com.zenleza.mockup.mvp.arch.state.UpdateBase
import com.zenleza.mockup.resources5.LayoutIds
import com.zenleza.mockup.resources5.ResourceIds
import com.zenleza.mockup.payments.R.style as StyleIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.widget.ProgressDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class ConstraintBottomSheetFragment : BottomSheetDialogFragment(),
    StateChangeListener<ListState>,
    StateListener {

    //Layout dependencies
    private lateinit var recyclerView: RecyclerView
    /**
     * Behavior of the inner sheet attached to the recycler, separate from the dialog's own sheet;
     * with a zero peek height, collapsed means fully out of view.
     */
    private lateinit var behavior: BottomSheetBehavior<View>

    /**
     * Progress dialog from showProgress; it is cleared in onDestroyView.
     */
    private var dialog: BaseDialog? = null

    //Behaviour dependencies
    private val viewModelLazy: ConstraintBottomSheetViewModel by lazy {
        // Stored in the fragment's viewModelStore, so the same view model is returned while that
        // store lives; the factory passes the scope from getScopeNotNull.
        ViewModelProvider(viewModelStore,
                object : ViewModelProvider.Factory {
                    override fun <T : ViewModel> create(modelClass: Class<T>): T {
                        @Suppress("UNCHECKED_CAST")
                        return ConstraintBottomSheetViewModel(getScopeNotNull()) as T
                    }
                }).get(ConstraintBottomSheetViewModel::class.java)
    }

    /**
     * Used only by showMessage to show snackbar messages.
     */
    private val analytics: SnackbarHost = DependencyLocator.resolve(SnackbarHost::class.java, null, null)

    /**
     * A singleton object, so it holds no reference to any fragment instance.
     */
    private object BottomSheetShowListener : DialogInterface.OnShowListener {

        override fun onShow(di: DialogInterface?) {
            val bottomSheetDialog = di as BottomSheetDialog

            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet)
            // The !! throws if the dialog lacks the standard Material bottom sheet container.
            val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet!!)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            // The sheet skips the collapsed state and goes straight from expanded to hidden.
            bottomSheetBehavior.skipCollapsed = true
            bottomSheetBehavior.isHideable = true
        }
    }

    /**
     * Replaces the whole list, unlike setItems, which keeps the existing real rows; it then
     * expands the inner sheet from its initial collapsed state.
     */
    private fun showItems(list: List<ListItem>) {
        val adapter = recyclerView.adapter as ConstraintAdapter
        adapter.items.clear()
        adapter.items.addAll(list)
        adapter.notifyDataSetChanged()
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
    }

    private fun setupViews(contentView: View) {
        with(contentView) {
            recyclerView = findViewById(ResourceIds.recycler)
            recyclerView.layoutManager = LinearLayoutManager(activity)
            recyclerView.adapter = ConstraintAdapter()
            with(BottomSheetBehavior.from<View>(recyclerView)) {
                behavior = this
                // With zero peek height and collapsed state, the inner sheet starts out of view
                // until showItems expands it.
                peekHeight = 0
                state = BottomSheetBehavior.STATE_COLLAPSED
                isHideable = true
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Because peek height is zero, collapsed means hidden here, so reaching it
                        // closes the fragment.
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                            dismissSheet()
                        }
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                        //Do nothing but be happy this method is here
                    }
                })
            }

            val coordinator = findViewById<View>(ResourceIds.coordinator)
            // A tap outside dismisses at once if the sheet is already collapsed; otherwise it
            // collapses the sheet, and the callback above then dismisses the fragment.
            coordinator.setOnClickListener {
                if (behavior.state == BottomSheetBehavior.STATE_COLLAPSED) {
                    dismissSheet()
                } else {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
            }

            // While the sheet is expanded, the touch is consumed and collapses it, so the click
            // listener does not get that gesture; in any other state it returns false and the
            // click handling goes ahead.
            coordinator.setOnTouchListener { _, _ ->
                return@setOnTouchListener if (behavior.state == BottomSheetBehavior.STATE_EXPANDED) {
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    true
                } else {
                    false
                }
            }
        }
    }

    private fun observeViewModel() {
        // The fragment is passed as both listeners, and the subscription is tied to the view
        // lifecycle, so updates stop when the view is destroyed.
        viewModelLazy.render(viewLifecycleOwner, this, this)
    }

    private fun showProgress(show: Boolean) {
        if (show) {
            // A new dialog is made only when none is showing, so repeated show updates do not
            // stack dialogs.
            if (dialog == null || dialog?.isShowing == false) {
                dialog = ProgressDialog(Preconditions.requireNotNull(context))
                dialog?.show()
            }
        } else if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
    }

    private fun showMessage(message: String?) {
        analytics.showSnackbar(message, 1)
    }

    //Life cycle
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener(BottomSheetShowListener)
        return dialog
    }

    fun dismissSheet() {
        dismiss()
    }

    override fun onStateChanged(update: ListState, changed: Boolean) {
        when (update) {
            // An empty result closes the sheet instead of showing an empty list.
            ListState.EmptyState -> dismissSheet()
            is ListState.LoadedState -> showItems(update.items)
            is ListState.ReloadedState -> {
                // A reload goes through setItems, which keeps the real rows already shown and
                // drops the shimmer placeholders.
                val adapter = recyclerView.adapter as ConstraintAdapter
                adapter.setItems(update.items)
            }
        }
    }

    override fun onStateChanged(update: UpdateBase, changed: Boolean) {
        // Only visibility updates and labeled flag updates are handled; all other updates are
        // ignored.
        when (update) {
            is UpdateBase.VisibilityUpdate -> showProgress(update.visible)
            is UpdateBase.LabeledFlagDefaultUpdate -> showMessage(update.title)
            else -> {}
        }
    }

    //ANDROID LIFE CYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set here, before onCreateDialog builds the dialog that uses it.
        setStyle(STYLE_NORMAL, StyleIds.TranslucentBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.paymentscommon_fragment_constraintbottomsheet, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
        observeViewModel()
    }

    override fun onDestroyView() {
        // The progress dialog is closed and released with the view, so it does not outlive the
        // fragment's view.
        if (dialog?.isShowing == true) {
            dialog?.dismiss()
        }
        dialog = null
        super.onDestroyView()
    }
}
