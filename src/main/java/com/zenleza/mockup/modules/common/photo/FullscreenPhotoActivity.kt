/*
 * Shows one image full screen with zoom, loaded through Picasso from a remote URL or a local file
 * taken from the activity's scope. onCreate binds the views, creates Picasso and reads the scope,
 * and loads only when the scope's NavigationAction is IMAGE_VIEWER_FILE; for any other action the
 * activity finishes. Picasso reports through picassoTarget. onPrepareLoad starts a spinning
 * preloader, success hides it and sets the bitmap, and failure hides it and shows an error panel
 * whose retry button calls loadImage again. onDestroy cancels the pending request and the
 * animator.
 */
package com.zenleza.mockup.modules.common.photo

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import clientapp.swiftcom.org.R
import com.zenleza.mockup.base.BaseAppCompatActivity
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.requireNotNull
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.getScopeNotNull
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.network.PicassoProvider
import com.github.chrisbanes.photoview.PhotoView
import com.google.gson.reflect.TypeToken
import com.squareup.picasso.MemoryPolicy
import com.squareup.picasso.NetworkPolicy
import com.squareup.picasso.Picasso
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target
import java.io.File

class FullscreenPhotoActivity : BaseAppCompatActivity() {
    /**
     * Kept in a field because Picasso holds only a weak reference to a Target. A local object
     * could be collected before its callbacks arrive, and onDestroy needs this same instance to
     * cancel the request.
     */
    private val picassoTarget: Target = object : Target {
        override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
            hideProgress()
            photoView.setImageBitmap(bitmap)
        }

        override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
            hideProgress()
            showError { loadImage() }
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
            showProgress()
        }
    }
    private lateinit var photoView: PhotoView

    private lateinit var toolbar: Toolbar

    private lateinit var preloader: View

    private lateinit var errorContainer: View

    private lateinit var repeat: View

    private lateinit var picasso: Picasso

    private var progressAnimator: ObjectAnimator? = null

    private var disposable: io.reactivex.rxjava3.disposables.Disposable? = null

    private lateinit var scope: Scope

    /**
     * Turns the preloader from 0 to 360 degrees every 1000 ms at constant speed and restarts
     * without end, until hideProgress, showProgress or onDestroy cancels it.
     */
    private fun createRotationAnimator(): ObjectAnimator {
        val animator = ObjectAnimator.ofFloat(preloader, View.ROTATION.name,
                0f, 360f)
        animator.repeatCount = ValueAnimator.INFINITE
        animator.repeatMode = ValueAnimator.RESTART
        animator.interpolator = LinearInterpolator()
        animator.duration = 1000
        return animator
    }

    private fun hideError() {
        errorContainer.visibility = View.GONE
    }

    private fun bindViews() {
        photoView = findViewById(R.id.photo_view)
        toolbar = findViewById(R.id.toolbar)
        preloader = findViewById(R.id.preloader)
        errorContainer = findViewById(R.id.errorContainer)
        repeat = findViewById(R.id.repeat)
        photoView.applyTopInsetAsPadding()
        toolbar.applyTopInsetAsPadding()
        toolbar.setBackgroundColor(Color.parseColor("#4D000000"))
        toolbar.setNavigationIcon(R.drawable.ic_close_white)
        // The close icon runs the same back handling as the system back button.
        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
    }

    private fun loadImage() {
        // Scope values are looked up by the string form of a TypeToken for their type. A non-empty
        // URL wins over a file, and when neither is present there is nothing to show, so the
        // activity finishes. For example, an empty URL with a file set loads the file.
        val remoteUrl = scope.getValue<String>(object : TypeToken<String>() {}.toString())
        val localImage = scope.getValue<File>(object : TypeToken<File>() {}.toString())
        if (remoteUrl.isNullOrEmpty() && localImage == null) {
            finish()
            return
        }

        val requestCreator: RequestCreator = if (remoteUrl.isNullOrEmpty()) {
            picasso.load(localImage.requireNotNull())
        } else {
            picasso.load(remoteUrl)
        }
        requestCreator.tag(this)
        // Skips both reading and writing Picasso's memory cache, and the network policy skips its
        // disk cache, so every load, a retry included, fetches the image again.
        requestCreator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
        requestCreator.networkPolicy(NetworkPolicy.NO_CACHE)
        requestCreator.into(picassoTarget)
    }


    private fun showError(onRetry: () -> Unit) {
        errorContainer.visibility = View.VISIBLE
        repeat.setOnClickListener {
            hideError()
            onRetry()
        }
    }

    private fun hideProgress() {
        preloader.visibility = View.GONE
        progressAnimator?.cancel()
    }

    private fun showProgress() {
        // Cancels any running animator before creating a new one, so a second onPrepareLoad, such
        // as one after a retry, never leaves two rotations driving the same view.
        preloader.visibility = View.VISIBLE
        progressAnimator?.cancel()
        progressAnimator = createRotationAnimator()
        progressAnimator?.start()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fullscreen_image)
        // Attaches a vertical swipe-to-dismiss gesture with full sensitivity, configured with the
        // primary black colour.
        val config = com.r0adkll.slidr.model.SlidrConfig.Builder()
                .also {
                    it.position(com.r0adkll.slidr.model.SlidrPosition.VERTICAL)
                    it.primaryColor(ContextCompat.getColor(this, R.color.primary_black))
                    it.sensitivity(1f)
                }.build()
        com.r0adkll.slidr.Slidr.attach(this, config)
        bindViews()
        picasso = PicassoProvider.createPicasso(this)
        scope = getScopeNotNull()
        when (requireNotNull(scope.getValue<NavigationAction>(object : TypeToken<NavigationAction>() {}.toString()))) {
            NavigationAction.IMAGE_VIEWER_FILE -> loadImage()

            else -> finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposable?.dispose()
        // Cancelling by the same target stops a late callback from touching the views of a
        // destroyed activity. Clearing the listener drops the retry lambda's reference to this
        // activity.
        picasso.cancelRequest(picassoTarget)
        progressAnimator?.cancel()
        repeat.setOnClickListener(null)
    }

}
