/*
 * Shows the authenticator setup screen: a QR code, the secret as copyable text, and a proceed
 * button. The presenter drives it through QrResultListener. onError puts the secret in the text
 * view. onSuccess turns an otpauth link into a bitmap on the io scheduler, sized to the image
 * view, and fades it in on the main thread. The proceed button forwards to presenter.onCancel. Any
 * pending QR subscription is disposed in onPause.
 */
package com.zenleza.mockup.settings.twofactor.qr

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.format.LinkClickMovementMethod
import com.zenleza.mockup.format.PlainUrlSpan
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.LayoutIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.resources.ViewIds
import androidx.core.view.ViewCompat
import com.google.zxing.BarcodeFormat
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.schedulers.Schedulers

class QrCodeFragment : BaseScreen(), QrResultListener {

    /**
     * This must be assigned before the proceed button is tapped, or the lateinit access throws.
     */
    lateinit var presenter: QrCancelListener
    private lateinit var qrCodeView: ImageView
    private lateinit var dashedCodeView: DashedCodeView

    /**
     * This holds the subscription from the latest onSuccess call so onPause can cancel a QR bitmap
     * that has not been delivered yet.
     */
    private var disposable: Disposable? = null

    private fun setupToolbar() {
        with(rootView.findViewById<Toolbar>(ViewIds.toolbar)) {
            setWindowFlag(false)
            applyTopInsetAsPadding()
            setTitle(StringResources.google_authenticator)
            setNavigationIcon(DrawableIds.ic_back_black)
            setNavigationOnClickListener { uiContext.dialog?.onBackPressed() }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(LayoutIds.moresettings_fragment_two_factor_qr_code, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        view.findViewById<TextView>(ViewIds.google_auth_description).apply {
            // The handler ignores which link was tapped and always opens the store address from
            // resources.
            movementMethod = LinkClickMovementMethod { _ ->
                uiContext.dialog?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(ResourceUtils.getString(StringResources.google_authenticator_store))))
            }
            setText(HtmlFormatter.fromHtmlCompat(ResourceUtils.getString(StringResources.two_factor_google_auth_description)))
            PlainUrlSpan.helper.replaceUrlSpans(this)
        }

        qrCodeView = view.findViewById(ViewIds.qr_code)
        dashedCodeView = view.findViewById(ViewIds.code)
        // Tapping the code copies whatever text the presenter put there through onError.
        dashedCodeView.setOnClickListener {
            ClipboardHelper.copy(ResourceUtils.appContext, dashedCodeView.text)
            showSnackbar(ResourceUtils.getString(StringResources.two_factor_code_copied_to_clipboard), 2)
        }
        view.findViewById<View>(ViewIds.proceed).setOnClickListener {
            // This asks the presenter to move on, not to close the screen.
            presenter.onCancel()
        }

    }

    override fun useActionBar(): Boolean = false

    override fun onPause() {
        super.onPause()
        disposable?.dispose()
    }

    /**
     * The bitmap is built at the view's current width and height. It is generated at once if the
     * size is known, or after the next layout pass if it is not.
     */
    override fun onSuccess(link: String) {
        // the QR code is generated with the view's size, so wait for layout when it is not known yet
        val generate = {
            val qrCode = DeviceUtils.instance.createQrCode(link, BarcodeFormat.QR_CODE, qrCodeView.width, qrCodeView.height)
            Preconditions.checkNotNull(qrCode)
            disposable = qrCode!!
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // Alpha is reset to 0 first so each new bitmap fades in from transparent.
                        qrCodeView.alpha = 0f
                        qrCodeView.setImageBitmap(it)
                        qrCodeView.animate().alpha(1f).start()
                    }, ErrorConsumer)
        }
        when {
            qrCodeView.width != 0 && qrCodeView.height != 0 -> {
                generate.invoke()
            }
            // The view is laid out and has no pending layout, so its current size is final and
            // generation need not wait.
            ViewCompat.isLaidOut(qrCodeView) && !qrCodeView.isLayoutRequested -> {
                generate.invoke()
            }
            else -> {
                qrCodeView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                    override fun onLayoutChange(v: View,
                                                left: Int, top: Int, right: Int, bottom: Int,
                                                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                        // Removing the listener first makes it fire only once, so later layout
                        // changes don't regenerate the code.
                        v.removeOnLayoutChangeListener(this)
                        generate.invoke()
                    }
                })
            }

        }
    }

    /**
     * The presenter calls this on every restore, so the secret text is shown even when no QR link
     * can be built. A null secret leaves the text empty.
     */
    override fun onError(secret: String?) {
        dashedCodeView.text = secret
    }

    /**
     * An explicit error consumer keeps RxJava from sending generation failures to its global error
     * handler and just logs them.
     */
    private object ErrorConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            LogDispatcher.logMessage(t)
        }
    }
}
