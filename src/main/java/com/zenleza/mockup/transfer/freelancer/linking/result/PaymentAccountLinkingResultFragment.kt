/*
 * Shows the result of linking a payment account: the fragment builds its view model, binds five
 * views and redraws them for each LinkingResultUpdate it receives. Close requests from the back
 * key or the close button go to the view model as Action.Close. Animated states load a Lottie
 * asset asynchronously and apply their view changes in the load callback. playAnimation keeps only
 * the newest pending load's callback attached, so an older load cannot overwrite a state requested
 * later through playAnimation.
 */
package com.zenleza.mockup.transfer.freelancer.linking.result

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieListener
import com.airbnb.lottie.LottieTask
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.mvp.arch.MvpContract
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources3.DrawableIds
import com.zenleza.mockup.resources3.LayoutResources
import com.zenleza.mockup.resources3.StringResources
import com.zenleza.mockup.resources3.ViewIds
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultUpdate.AwaitingUpdate
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultUpdate.FailureUpdate
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultUpdate.InfoUpdate
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultUpdate.ResultDataUpdate
import com.zenleza.mockup.transfer.freelancer.linking.result.LinkingResultUpdate.SuccessUpdate

class PaymentAccountLinkingResultFragment : RoutedFragment(), MvpContract.StateChangeListener<LinkingResultUpdate> {
	override fun getLayoutId(): Int = LayoutResources.transferfreelancer_linking_result

	/**
	 * Created on first access. The factory runs only when viewModelStore holds no instance yet, so
	 * the same view model, with its router, repository and scope, is reused for the lifetime of
	 * that store.
	 */
	private val viewModel by lazy {
		val factory = object : ViewModelProvider.Factory {
			@Suppress("UNCHECKED_CAST")
			override fun <T : ViewModel> create(clazz: Class<T>): T {
				return PaymentAccountLinkingResultViewModel(
						router = activityRouter,
						interactor = LinkingResultRepository2(),
						scope = getScopeNotNull(),
						dataRepository = DependencyLocator.resolve(ServiceLocator::class.java, null, null),
						screenFactory = DependencyLocator.resolve(ScreenFactory::class.java, null, null)
				) as T
			}
		}
		ViewModelProvider(viewModelStore, factory).get(PaymentAccountLinkingResultViewModel::class.java)
	}

	private lateinit var staticIcon: ImageView
	private lateinit var lottie: LottieAnimationView
	private lateinit var title: TextView
	private lateinit var description: TextView
	private lateinit var btnClose: View

	private var compositionTask: LottieTask<LottieComposition>? = null
	private var compositionListener: ActionListener? = null

	/**
	 * Returning true consumes the back press; the fragment itself pops nothing and only dispatches
	 * Close.
	 */
	override fun onBackPressed(): Boolean {
		viewModel.dispatch(Action.Close)
		return true
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		setImmersive(true)

		staticIcon = view.findViewById(ViewIds.static_icon)
		lottie = view.findViewById(ViewIds.lottie)
		title = view.findViewById(ViewIds.title)
		description = view.findViewById(ViewIds.description)
		btnClose = view.findViewById(ViewIds.button_close)

		btnClose.setOnClickListener { onBackPressed() }

		viewModel.render(viewLifecycleOwner, this, this)
	}

	override fun onStateChanged(update: LinkingResultUpdate, immediate: Boolean) {
		when (update) {
			is ResultDataUpdate -> {

				lottie.cancelAnimationIfPlaying()

				// When isDone, the icon and animation visibility change only after the composition
				// loads, while title and description are set at once. Otherwise accountId is
				// passed to the static icon as a drawable resource.
				if (update.result.isDone) {
					playAnimation("lottie_linking_account_progress.json") {
						lottie.isVisible = true
						staticIcon.isInvisible = true
						lottie.repeatMode = ValueAnimator.RESTART
						lottie.repeatCount = ValueAnimator.INFINITE
						lottie.setComposition(it)
						lottie.playAnimation()
					}
				} else {
					lottie.isInvisible = true
					staticIcon.isVisible = true
					staticIcon.setImageResource(update.result.accountId)
				}

				title.setText(update.result.title)

				description.isVisible = update.result.description != null
				description.setText(update.result.description)

				btnClose.isVisible = true
			}

			is InfoUpdate -> {
				title.setText(update.title)

				description.isVisible = true
				description.setText(update.description)

				btnClose.isVisible = true
			}

			is SuccessUpdate -> {
				// Every view change for this state, texts included, waits for the asset to load,
				// so the previous state stays on screen until then.
				playAnimation("lottie_linking_account_success.json") {
					staticIcon.isInvisible = true
					lottie.cancelAnimationIfPlaying()
					lottie.setComposition(it)
					// A repeatCount of 0 plays the success animation once, unlike the infinitely
					// repeating progress animation.
					lottie.repeatCount = 0
					lottie.playAnimation()

					title.setText(update.title)

					description.isVisible = true
					description.setText(update.description)

					btnClose.isVisible = true
				}
			}

			is FailureUpdate -> {
				lottie.cancelAnimationIfPlaying()
				lottie.isInvisible = true
				staticIcon.isVisible = true
				staticIcon.setImageResource(DrawableIds.ui_ic_fail_red_circle)

				title.setText(update.title)

				description.isInvisible = true
				btnClose.isVisible = true
			}

			is AwaitingUpdate -> {
				playAnimation("lottie_linking_account_progress.json") {
					staticIcon.isInvisible = true
					lottie.isVisible = true
					lottie.cancelAnimationIfPlaying()
					lottie.repeatMode = ValueAnimator.RESTART
					lottie.repeatCount = ValueAnimator.INFINITE
					lottie.setComposition(it)
					lottie.playAnimation()

					title.setText(StringResources.payment_account_linking_awaiting_title)

					description.isInvisible = true
					// isVisible = false removes the close button from the layout while awaiting;
					// the back key still dispatches Close.
					btnClose.isVisible = false
				}
			}
		}
	}

	/**
	 * Starts an asynchronous load of fileName from assets and calls onResult with the composition
	 * when it arrives. It replaces any load still pending from an earlier call.
	 */
	private fun playAnimation(fileName: String, onResult: (result: LottieComposition) -> Unit) {
		// Detach the callback of a load that is still pending so it no longer fires
		val previousTask = compositionTask
		val previousListener = compositionListener
		// Both fields are null before the first call and after the latest load finishes; in that
		// case there is nothing to detach.
		if (previousTask != null && previousListener != null) {
			previousTask.removeListener(previousListener)
		}
		val listener = ActionListener(onResult)

		val task = LottieCompositionFactory.fromAsset(requireContext(), fileName)
		task.addListener(listener)
		// This listener clears the fields only if they still point at this call's listener.
		// Example: an Awaiting load A starts, then a Success load B replaces it. When A finishes,
		// its clearing listener sees B's listener and leaves the fields alone. B's completion
		// later clears them.
		task.addListener(object : LottieListener<LottieComposition> {
			override fun onResult(result: LottieComposition?) {
				if (compositionListener === listener) {
					compositionTask = null
					compositionListener = null
				}
			}
		})
		compositionTask = task
		compositionListener = listener
	}

	private fun LottieAnimationView.cancelAnimationIfPlaying() {
		if (isAnimating) {
			cancelAnimation()
		}
	}

	/**
	 * Wraps the lambda in its own object so each playAnimation call has a distinct listener to
	 * remove and to compare by identity.
	 */
	private class ActionListener(
		private val onResult: (result: LottieComposition) -> Unit
	)
		: LottieListener<LottieComposition> {
		override fun onResult(result: LottieComposition) = onResult.invoke(result)
	}
}
