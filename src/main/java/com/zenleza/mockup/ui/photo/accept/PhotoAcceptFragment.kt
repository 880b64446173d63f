/*
 * Shows a captured photo and lets the user accept it or retake it, turning button taps and back
 * presses into PhotoAcceptAction values for PhotoAcceptViewModel. The view model is built once per
 * viewModelStore from the activity router, the non-null scope, a PhotoFileRepository and the
 * ServiceLocator resolved from DependencyLocator. Display flows back the other way: render
 * registers this fragment as listener, and onStateChanged receives BitmapUpdate and puts the
 * bitmap into photoView.
 */
package com.zenleza.mockup.ui.photo.accept

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.resources.R
import com.zenleza.mockup.scope.scopeNotNull
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileRepository

/**
 * Accept fragment
 */
class PhotoAcceptFragment : RoutedFragment(), StateChangeListener<PhotoAcceptUpdate> {

    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                // PhotoFileRepository fills the view model's PhotoProcessor slot, which retake
                // uses on the stored PhotoFile.
                return PhotoAcceptViewModel(
                    activityRouter,
                    scopeNotNull,
                    PhotoFileRepository(),
                    DependencyLocator.resolve(ServiceLocator::class.java, null, null)
                ) as T
            }
        })[PhotoAcceptViewModel::class.java]
    }

    private lateinit var photoView: ImageView

    override fun getLayoutId(): Int = R.layout.ui_fragment_photo_accept

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setImmersive(false)

        // This is assigned before render at the end, since showBitmap reads this lateinit field
        // once updates reach onStateChanged.
        photoView = view.findViewById(R.id.photo)

        view.findViewById<Toolbar>(R.id.toolbar).apply {
            applyTopInsetAsPadding()

            setTitle(R.string.verification_accept_photo_title)
        }

        view.findViewById<View>(R.id.accept).setOnClickListener {
            viewModel.onAction(PhotoAcceptAction.AcceptAction)
        }

        view.findViewById<View>(R.id.retake).setOnClickListener {
            viewModel.onAction(PhotoAcceptAction.RetakeAction)
        }

        viewModel.render(viewLifecycleOwner, this, this)
    }

    /**
     * Back goes down the same Retake path as the retake button, so the screen is left through the
     * view model's router exit after processing, rather than directly.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onAction(PhotoAcceptAction.RetakeAction)

        return true
    }

    /**
     * The when is exhaustive over the sealed PhotoAcceptUpdate, so a new subtype needs a branch
     * here; isInRestoreState is ignored, so a restored bitmap is shown the same way as a fresh
     * one.
     */
    override fun onStateChanged(update: PhotoAcceptUpdate, isInRestoreState: Boolean) {
        return when (update) {
            is PhotoAcceptUpdate.BitmapUpdate -> showBitmap(update.bitmap)
        }
    }

    private fun showBitmap(bitmap: Bitmap) {
        photoView.setImageBitmap(bitmap)
    }

    override fun shouldReleaseOnDestroy(): Boolean = true
}
