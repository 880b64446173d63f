/*
 * Shows a captured address photo and lets the user keep it or retake it, passing each choice to
 * its view model as an action. The view model is built lazily in this fragment's own store. It is
 * given the parent flow's full screen router, this fragment's scope, a photo file repository and a
 * located service registry. After the view is set up, render registers the fragment as the update
 * listener. The single PhotoLoaded update then puts the bitmap into the image view.
 */
package com.zenleza.mockup.verification.addressproof.accept

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.base.findParentViewModel
import com.zenleza.mockup.navigation3.RoutedFragment
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.mvp.arch.state.StateChangeListener
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileRepository
import com.zenleza.mockup.verification.LayoutIds
import com.zenleza.mockup.verification.StringResources
import com.zenleza.mockup.verification.ViewIdResources
import com.zenleza.mockup.verification.parent.VerificationFlowViewModel

class AddressPhotoAcceptFragment : RoutedFragment(), StateChangeListener<AddressPhotoUpdate> {

    private val flowViewModel: VerificationFlowViewModel by lazy {
        findParentViewModel(VerificationFlowViewModel::class.java)
    }

    /**
     * The factory builds only this one view model type, so the unchecked cast holds; it runs once
     * per store, and later gets return the same instance.
     */
    private val viewModel: AddressPhotoAcceptViewModel by lazy {
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return AddressPhotoAcceptViewModel(
                        flowViewModel.fullScreenRouter,
                        this@AddressPhotoAcceptFragment.getScopeNotNull(),
                        PhotoFileRepository(),
                        DependencyLocator.get(ServiceLocator::class.java, null, null)) as T
            }
        }
        ViewModelProvider(viewModelStore, factory).get(AddressPhotoAcceptViewModel::class.java)
    }

    override fun getLayoutId(): Int = LayoutIds.verification_fragment_address_photo_accept

    override fun shouldReleaseOnDestroy(): Boolean = true

    private lateinit var photoView: ImageView

    /**
     * Back is consumed and handled like retake, so leaving goes through the view model's discard
     * path instead of plain back navigation.
     */
    override fun onBackPressed(): Boolean {
        viewModel.handleAction(AddressPhotoAcceptAction.Discard)
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setImmersive(false)

        photoView = view.findViewById(ViewIdResources.photo)

        val toolbar = view.findViewById<Toolbar>(ViewIdResources.toolbar)
        toolbar.applyTopInsetAsPadding()
        toolbar.setTitle(StringResources.verification_accept_photo_title)

        view.findViewById<View>(ViewIdResources.accept).setOnClickListener {
            viewModel.handleAction(AddressPhotoAcceptAction.Accept)
        }
        view.findViewById<View>(ViewIdResources.retake).setOnClickListener {
            viewModel.handleAction(AddressPhotoAcceptAction.Discard)
        }

        // Kept last so photoView is assigned before any update can reach onStateChanged.
        viewModel.render(viewLifecycleOwner, this, this)
    }

    private fun showPhoto(bitmap: Bitmap) = photoView.setImageBitmap(bitmap)

    /**
     * The when is exhaustive over the sealed update type, so adding a subclass will not compile
     * until it is handled here.
     */
    override fun onStateChanged(update: AddressPhotoUpdate, fromState: Boolean) = when (update) {
        is AddressPhotoUpdate.PhotoLoaded -> showPhoto(update.bitmap)
    }

}
