/*
 * Provides an abstract confirmation-code screen that subclasses complete by supplying the info
 * view and reacting to keypad input and the back button. On view creation it stacks the subclass's
 * info view and a hidden progress view inside one container, and routes keypad callbacks to the
 * abstract hooks. showProgress and hideProgress cross-fade between those two views through one
 * shared AnimatorSet. The keypad is disabled while progress is shown and re-enabled only after the
 * hide fade ends.
 */
package com.zenleza.mockup.confirmation2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.core.view.isVisible

import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.confirmation.R
import com.zenleza.mockup.widget.KeyboardView
import com.zenleza.mockup.widget.LightProgressView

abstract class ConfirmationFragment : BaseScreen() {

    /** Keyboard view */
    private var keyboardView: KeyboardView? = null

    /**
     * Holds both the info view and the progress view, one over the other.
     */
    private lateinit var infoContainer: FrameLayout

    private lateinit var smsView: View

    private var progressView: LightProgressView? = null
    /**
     * The cross-fade currently running, if any; each new fade cancels it first.
     */
    private var animatorSet: AnimatorSet? = null

    override fun useActionBar() = false

    abstract fun onDeleteDigit()
    protected abstract fun onBackClicked()
    abstract fun createInfoView(root: ViewGroup): View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_confirmation, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        /**  reference to keyboard view */
        keyboardView = view.findViewById(R.id.keyboard_container)

        infoContainer = view.findViewById(R.id.info_container)
        // The container is passed only as layout parent here; the info view is added below, before
        // the progress view, so the progress view draws on top.
        smsView = createInfoView(infoContainer)
        progressView = inflateProgressView(infoContainer) as LightProgressView
        infoContainer.addView(smsView)
        infoContainer.addView(progressView)
        // Starts hidden until showProgress makes it visible and fades it in.
        progressView?.isVisible = false

        val toolbar = this.toolbar
        toolbar?.setNavigationIcon(R.drawable.ic_close_white)
        toolbar?.setNavigationOnClickListener { onBackClicked() }
        toolbar?.setTitle(R.string.toolbar_text_common_confirmation)

        keyboardView?.setListener(object : KeyboardView.KeyboardListener {
            // Forget action is not used on this screen
            override fun onForget() {
            }

            override fun onDelete() {
                onDeleteDigit()
            }

            // A long press on delete clears the whole code, while a short press removes one digit.
            override fun onDeleteLongClick() {
                onClearCode()
            }

            override fun onKeyPressed(number: String) {
                onNumberEntered(number)
            }
        })
    }

    override fun onRestoreState(savedState: Bundle?) {
        super.onRestoreState(savedState)
        // INVISIBLE hides the forget control but keeps its layout space.
        rootView.findViewById<View>(R.id.forgetView).visibility = View.INVISIBLE
    }

    abstract fun onClearCode()
    abstract fun onNumberEntered(number: String)

    open fun setKeyboardClickable(clickable: Boolean) {
        keyboardView?.setKeyboardClickable(clickable)
    }

    override fun showProgress(animated: Boolean) {
        // Cancelling also runs the old set's end listener, so this must come before the state
        // changes below or they would be undone.
        animatorSet?.cancel()

        setKeyboardClickable(false)
        smsView.visibility = View.VISIBLE
        progressView?.isVisible = true

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(smsView, View.ALPHA, 1f, 0f),
            ObjectAnimator.ofFloat(progressView, View.ALPHA, 0f, 1f)
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                // After fading out, the info view is removed from drawing and touch handling.
                smsView.visibility = View.GONE
            }
        })
        animatorSet = set
        set.start()
    }

    override fun hideProgress(animated: Boolean) {
        animatorSet?.cancel()

        // Restores visibility in case a cancelled show fade just set the info view to GONE.
        smsView.visibility = View.VISIBLE
        progressView?.isVisible = true

        val set = AnimatorSet()
        set.playTogether(
            ObjectAnimator.ofFloat(smsView, View.ALPHA, 0f, 1f),
            ObjectAnimator.ofFloat(progressView, View.ALPHA, 1f, 0f)
        )
        set.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                progressView?.isVisible = false
                // The keypad is enabled again only once the progress view has fully faded out.
                setKeyboardClickable(true)
            }
        })
        animatorSet = set
        set.start()
    }

    private fun inflateProgressView(root: ViewGroup): View {

        val context = rootView.context
        val inflater = LayoutInflater.from(context)
        // Not attached here because onViewCreated adds it to the container itself.
        return inflater.inflate(R.layout.include_progress, root, false)
    }

}
