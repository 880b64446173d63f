/*
 * A screen that draws the state of a photo upload and lets the user retry after a failure.
 * Subclasses supply the view model through createViewModel. onViewCreated binds the views and then
 * subscribes this fragment to the view model's state. Each UploadState then goes through
 * onStateChanged to one of three render methods. These methods share one circle, icon, progress
 * view, label and button: each sets visibility and enabled state for the views it uses, and the
 * success path also animates them.
 */
package com.zenleza.mockup.ui.photo.upload

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.DrawableIds
import com.zenleza.mockup.resources4.LayoutResources
import com.zenleza.mockup.resources4.StringResources2
import com.zenleza.mockup.resources4.ViewIds
import com.zenleza.mockup.widget.ContainedButton
import kotlin.math.roundToInt

abstract class UploadPhotoFragment<F, T> : RoutedFragment(), StateChangeListener<UploadState> {

    /**
     * The factory ignores modelClass and always returns createViewModel(). ViewModelProvider only
     * calls it when this fragment's viewModelStore has no UploadPhotoViewModel yet, so later reads
     * reuse that instance. The cast to the generic type is unchecked.
     */
    protected val viewModel: UploadPhotoViewModel<F, T> by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return createViewModel() as T
            }
        }).get(UploadPhotoViewModel::class.java) as UploadPhotoViewModel<F, T>
    }
    override fun getLayoutId() = LayoutResources.ui_fragment_upload_photo
    private lateinit var circleView: View
    private lateinit var iconView: ImageView
    private lateinit var uploadView: UploadProgressView
    private lateinit var textView: TextView
    private lateinit var tryAgainButton: ContainedButton

    /**
     * Called at most once per view model store, on first access to viewModel.
     */
    abstract fun createViewModel(): UploadPhotoViewModel<F, T>

    /**
     * Resets the circle scale to 1 because showSuccess leaves it scaled up when it starts.
     */
    private fun showError() {
        uploadView.visibility = View.INVISIBLE

        circleView.visibility = View.VISIBLE
        circleView.scaleX = 1f
        circleView.scaleY = 1f
        circleView.backgroundTintList = ColorStateList.valueOf(ResourceUtils.getColor(ColorRes.cardinal))

        iconView.visibility = View.VISIBLE
        iconView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableIds.ui_ic_status_error))

        textView.text = getString(StringResources2.verification_processing_error)

        tryAgainButton.visibility = View.VISIBLE
        tryAgainButton.isEnabled = true
    }

    /**
     * Hides the circle and icon so that only the ring progress view shows. max must be set before
     * progress, because only progress triggers a redraw in UploadProgressView.
     */
    private fun showProgress(max: Long, progress: Long) {
        circleView.visibility = View.INVISIBLE
        iconView.visibility = View.INVISIBLE

        uploadView.visibility = View.VISIBLE
        uploadView.max = max
        uploadView.progress = progress
        // Guards the 0 of 0 case, which would otherwise give NaN. For example, progress 512 of max
        // 2048 gives 25f, which rounds to 25 and is formatted into the label.
        val percent = if(max == 0L && progress == 0L) 0f else progress / max.toFloat() * 100
        textView.text = getString(StringResources2.verification_processing).format(percent.roundToInt())

        tryAgainButton.visibility = View.INVISIBLE
        tryAgainButton.isEnabled = false
    }

    /**
     * The circle appears over the progress view at that view's size, fades in and then shrinks to
     * its own size, and the success icon fades in near the end.
     */
    private fun showSuccess() {
        tryAgainButton.visibility = View.INVISIBLE
        tryAgainButton.isEnabled = false

        // The circle starts at the size of the upload view and shrinks back to its own size
        val scale = uploadView.width / circleView.width.toFloat()
        iconView.setImageDrawable(AppCompatResources.getDrawable(requireContext(), DrawableIds.ui_ic_status_success))
        iconView.alpha = 0f
        iconView.visibility = View.VISIBLE

        circleView.backgroundTintList = ColorStateList.valueOf(ResourceUtils.getColor(ColorRes.blue_ribbon))
        circleView.visibility = View.VISIBLE
        circleView.scaleX = scale
        circleView.scaleY = scale

        // Fades the circle in over 330 ms while it is still scaled up. It hides the progress view
        // only when the fade ends, so the circle covers it first.
        val enlargeFadeInAnimator = ObjectAnimator.ofFloat(circleView, View.ALPHA, 0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 330
            addListener(object: Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    uploadView.visibility = View.INVISIBLE
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationStart(animation: Animator) {}

            })
        }

        // Scales the circle from scale down to 1 over 500 ms, writing both axes on every frame.
        val shrinkAnimator = ValueAnimator.ofFloat(scale, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 500
            addUpdateListener {
                val scaleVal = it.animatedValue as Float
                circleView.scaleX = scaleVal
                circleView.scaleY = scaleVal
            }
        }

        // Starts 400 ms into the shrink and ends at 560 ms, 60 ms after the shrink finishes.
        val iconFadeInAnimator = ObjectAnimator.ofFloat(iconView, View.ALPHA, 0f, 1f).apply {
            interpolator = LinearInterpolator()
            duration = 160
            startDelay = 400
        }

        val shrinkIconSet = AnimatorSet().apply {
            playTogether(shrinkAnimator, iconFadeInAnimator)
        }

        // The fade runs first, then the shrink and icon set, for about 890 ms in all. Nothing
        // keeps a reference to this set, so it is never cancelled.
        AnimatorSet().apply {
            playSequentially(enlargeFadeInAnimator, shrinkIconSet)
        }.start()
    }

    /**
     * isFirstTime is not read, so a replayed state draws the same way as a new one.
     */
    override fun onStateChanged(update: UploadState, isFirstTime: Boolean) {
        when (update) {
            is UploadState.Progress -> showProgress(update.total, update.current)
            is UploadState.Failed -> showError()
            is UploadState.Success -> showSuccess()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Sets the text before any state arrives, so the label shows 0 percent at once.
        setImmersive(true)
        circleView = view.findViewById(ViewIds.circle)
        iconView = view.findViewById(ViewIds.icon)
        uploadView = view.findViewById(ViewIds.upload_view)
        textView = view.findViewById(ViewIds.text)
        textView.text = getString(StringResources2.verification_processing).format(0)
        tryAgainButton = view.findViewById(ViewIds.try_again)
        // Retry is passed to the view model; the next Progress state hides the button again.
        tryAgainButton.setOnClickListener {
            viewModel.onAction(UploadAction.Retry)
        }

        // Rendering must come after the views are bound, because onStateChanged uses the lateinit
        // fields.
        viewModel.render(viewLifecycleOwner, this, this)
    }
}
