/*
 * Shows the result of an SCA operation, read from the scope store under the ScaStatusTypeToken
 * string key. Processing, Failure and Success show an icon with the status message and leave the
 * screen after two seconds through a posted runnable. BindingError shows a fixed title, the
 * message and a close button. When the scoped controller is released, a BindingError also triggers
 * a logout binding. The pending dismiss is removed when the view is destroyed.
 */
package com.zenleza.mockup.sca.status

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.navigation3.ScreenNavigatorHolder
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.sca.ColorIds
import com.zenleza.mockup.sca.DrawableIds
import com.zenleza.mockup.sca.LayoutIds
import com.zenleza.mockup.sca.StringResourceIds
import com.zenleza.mockup.sca.ViewIds
import com.zenleza.mockup.widget.ContainedButton
import com.google.gson.reflect.TypeToken

class ScaStatusFragment : RoutedFragment() {

    //region Layout

    override fun getLayoutId(): Int = LayoutIds.sca_fragment_status

    //endregion

    //region Cleanup

    override fun releaseScopedController() {
        super.releaseScopedController()

        // Only a BindingError status binds ServiceLocator.DataKey.logout.
        if (status is ScaStatus.BindingError) {
            DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                    .bind(ServiceLocator.DataKey.logout, Unit)
        }
    }

    //endregion

    //region Members

    private lateinit var status: ScaStatus
    private lateinit var icon: ImageView
    private lateinit var title: TextView

    /**
     * Does nothing if the activity is not a ScreenNavigatorHolder or has no navigator.
     */
    private val dismissRunnable = Runnable {
        (activity as? ScreenNavigatorHolder)?.navigator?.exit()
    }

    /**
     * A Handler with no argument uses the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()

    //endregion

    //region Lifecycle

    override fun onDestroyView() {
        super.onDestroyView()
        // Prevents exit() from running after the view is gone, for example when the user leaves
        // before the two-second delay ends.
        handler.removeCallbacks(dismissRunnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(true)
        icon = view.findViewById(ViewIds.icon)
        title = view.findViewById(ViewIds.title)
        // Whoever stores the status must use the same token string. A missing value throws from
        // requireNotNull, and a value of another type fails the cast.
        status = requireNotNull(scopeNotNull.getValue(ScaStatusTypeToken().toString())) as ScaStatus
        when (status) {
            is ScaStatus.Processing -> {
                // Processing reuses the fail icon, tinted with spun_pearl instead of its own red.
                showIconAndAutoClose(ResourceUtils.getTintedDrawable(
                        DrawableIds.ui_ic_fail_red_circle,
                        ResourceUtils.getTintColor(ColorIds.spun_pearl)
                ))
            }
            is ScaStatus.Failure -> {
                showIconAndAutoClose(ResourceUtils.loadDrawable(DrawableIds.ui_ic_fail_red_circle))
            }
            is ScaStatus.Success -> {
                showIconAndAutoClose(ResourceUtils.loadDrawable(DrawableIds.ic_done_blue_circle))
            }
            is ScaStatus.BindingError -> {
                showIconAndCloseButton(ResourceUtils.loadDrawable(DrawableIds.ui_ic_fail_red_circle))
            }
        }
    }

    //endregion

    //region Logic

    private fun showIconAndAutoClose(icon: Drawable) {
        this.icon.setImageDrawable(icon)
        title.text = status.message
        // After 2000 ms, dismissRunnable exits the screen.
        handler.postDelayed(dismissRunnable, 2000)
    }

    private fun showIconAndCloseButton(icon: Drawable) {
        this.icon.setImageDrawable(icon)
        // Unlike the auto-close path, the title is fixed and the status message goes into the
        // separate message view, which is made visible.
        title.text = getString(StringResourceIds.sca_binding_error_title)
        view?.findViewById<TextView>(ViewIds.message)?.let {
            it.text = status.message
            it.visibility = View.VISIBLE
        }
        view?.findViewById<ContainedButton>(ViewIds.close)?.let {
            it.setOnClickListener {
                // Closing goes through the activity's back handling rather than the navigator's
                // exit().
                activity?.onBackPressed()
            }
            it.visibility = View.VISIBLE
        }
    }

    //endregion

    class ScaStatusTypeToken : TypeToken<ScaStatus>()
}
