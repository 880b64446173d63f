/*
 * Drives the toolbar and step indicator of a multi-step order screen through its presenter
 * interface, and keeps stepIndex as the current step so getSelected can report it. Both views are
 * looked up in onViewCreated, so presenter calls that touch them must come after it, or the
 * lateinit access throws.
 */
package com.zenleza.mockup.card.order.steps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.card.R
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.shuhart.stepview.StepView

internal class OrderStepFragment : BaseScreen(), PaymentDetailsPresenter {

    /**
     * This value is not saved with the instance state, so it starts at 0 in a new fragment.
     */
    private var stepIndex = 0
    private lateinit var stepsView: StepView
    private lateinit var stepToolbar: Toolbar

    override fun showNext() {
        stepToolbar.setNavigationIcon(R.drawable.ic_close_white)
    }

    /**
     * Moves the indicator forward by one with animation, while showConfirm moves it back by one.
     */
    override fun showBack() {
        stepIndex++
        stepsView.go(stepIndex, true)
    }

    override fun showConfirm() {
        stepIndex--
        stepsView.go(stepIndex, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.card_fragment_ordercardparent, container, false)
    }

    /**
     * Jumps to the given index without animation. It also resets the counter that showBack and
     * showConfirm adjust.
     */
    override fun setStep(index: Int) {
        stepIndex = index
        stepsView.go(index, false)
    }

    override fun showOptions(steps: List<String>) {
        stepsView.setSteps(steps)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stepToolbar = view.findViewById<Toolbar>(R.id.toolbar).apply {
            setWindowFlag(false)
            applyTopInsetAsPadding()
            setNavigationOnClickListener {
                // If the UI context has no dialog, the tap does nothing.
                uiContext.dialog?.onBackPressed()
            }
        }
        stepsView = view.findViewById(R.id.step_view)
    }

    override fun showTitle(title: String) {
        stepToolbar.title = title
    }

    override fun getSelected(): Int {
        return stepIndex
    }

    override fun clearSelection() {
        stepToolbar.setNavigationIcon(R.drawable.ic_back_white)
    }

}
