/*
 * Shows a ClientAction as a dialog with a title, an HTML description, an optional icon and one
 * view per button, and forwards clicks to ClientActionPresenter. Factory.show stores the caller's
 * bundle as arguments, and onCreate reads it before onViewCreated builds the views from it. The
 * presenter answers through PaymentCallback, and onComplete, onResult and onError each dismiss the
 * dialog and then call the matching caller-set callback. onDestroy clears those callbacks.
 */
package com.zenleza.mockup.clientaction.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.notNull
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.model.ClientAction
import com.zenleza.mockup.model.ResponseAction
import com.zenleza.mockup.widget.ContainedButton
import okhttp3.Response

class ClientActionDialog : DialogFragment(), PaymentCallback {

    private lateinit var rootLayout: LinearLayout
    private lateinit var titleView: TextView
    private lateinit var descriptionView: TextView
    private lateinit var iconView: ImageView

    private lateinit var clientAction: ClientAction
    /**
     * Passed to the presenter as ignoreCache and from there to ActionRemoteSource as sync, so true
     * makes the request wait on the status call.
     */
    private var readOnly: Boolean = false
    private var responseCallback: ((Response, ResponseAction) -> Unit)? = null
    private var closeCallback: (() -> Unit)? = null
    private var errorCallback: ((Throwable?) -> Unit)? = null
    private lateinit var presenter: ClientActionPresenter

    /**
     * Resolved on first access, which is in onViewCreated, and used only to look up the icon
     * bitmap.
     */
    private val settings: ServiceLocator by lazy {
        DependencyLocator.resolve(ServiceLocator::class.java, null, null)
    }

    companion object Factory {

        /**
         * The bundle must hold a ClientAction as the first BundlePair entry and a Boolean as the
         * second, or the !! in onCreate throws. The class name is used as the fragment tag.
         */
        fun show(activity: FragmentActivity, bundle: Bundle?): ClientActionDialog {
            val dialog = ClientActionDialog()
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, ClientActionDialog::class.java.name)
            return dialog
        }

    }


    private fun createTextAction(text: String): View {
        val padding = DeviceUtils.dpToPx(activity, 12)
        return TextView(context).apply {
            this.text = text
            textSize = 13f
            setPadding(padding, padding, padding, padding)
            setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            isAllCaps = true
            gravity = Gravity.CENTER
            setBackgroundResource(
                    ResourceUtils.getThemeResourceId(android.R.attr.selectableItemBackground))
            this.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            (this.layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin = padding
            // Reassign so that the changed margin is applied
            this.layoutParams = this.layoutParams
        }
    }

    private fun createContainedAction(text: String): View {
        val containedButton = ContainedButton(context.notNull())
        containedButton.text = text
        val lp = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = DeviceUtils.dpToPx(activity, 12)
        }
        containedButton.layoutParams = lp
        return containedButton
    }

    fun setCloseCallback(callback: (() -> Unit)?) {
        closeCallback = callback
    }

    fun setErrorCallback(callback: ((Throwable?) -> Unit)?) {
        errorCallback = callback
    }

    fun setResponseCallback(callback: ((Response, ResponseAction) -> Unit)?) {
        responseCallback = callback
    }

    /**
     * Uses plain dismiss because the presenter calls this straight from the click, while the
     * dialog's host is still active.
     */
    override fun onComplete() {
        dismiss()
        closeCallback?.invoke()
    }

    override fun onResult(response: Response, buttonType: ResponseAction) {
        // dismissAllowingStateLoss does not throw if the host has already saved its state, which
        // can happen while the request is in flight.
        dismissAllowingStateLoss()
        responseCallback?.invoke(response, buttonType)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.PopupDialog)
        // Throws if arguments are null or lack the entry, so the dialog cannot be created without
        // Factory.show-style arguments.
        clientAction = BundlePair.readFirst<ClientAction>(arguments, ClientAction::class.java)!!
        readOnly = BundlePair.readSecond<Boolean>(arguments, Boolean::class.javaObjectType)!!
        presenter = ClientActionPresenter(
                this,
                ActionRemoteSource(DependencyLocator.resolve(StatusSource::class.java, null, null))
        )
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_dialog_client_actions, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
        // Nulling the callbacks means any later PaymentCallback result has no caller callback to
        // invoke.
        closeCallback = null
        responseCallback = null
        errorCallback = null
    }

    override fun onError(e: Throwable?) {
        dismissAllowingStateLoss()
        errorCallback?.invoke(e)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rootLayout = view.findViewById(R.id.root)
        titleView = view.findViewById(R.id.title)
        descriptionView = view.findViewById(R.id.description)
        iconView = view.findViewById(R.id.icon)
        titleView.text = clientAction.title
        descriptionView.text = HtmlFormatter.fromHtmlCompat(clientAction.body)
        descriptionView.movementMethod = LinkMovementMethod.getInstance()

        // Order comes from Button's own comparison, reversed. SUBMIT and REPLACE get a
        // ContainedButton and every other type a plain text view; the chosen factory reference is
        // then called with the button title.
        clientAction.buttons.sortedDescending().forEach { button ->
            val view = when (button.type) {
                ResponseAction.SUBMIT, ResponseAction.REPLACE -> this::createContainedAction
                else -> this::createTextAction
            }(button.title)
            view.setOnClickListener {
                // Hidden rather than dismissed, so the fragment stays attached until the
                // presenter's callback dismisses it. A second button cannot be clicked meanwhile.
                requireDialog().hide()
                presenter.onButtonClicked(button, readOnly)
            }
            rootLayout.addView(view)
        }

        // With any button present the user cannot close the dialog with back or an outside tap and
        // must pick a button. With no buttons it is cancelable.
        isCancelable = clientAction.buttons.isEmpty()

        // The icon is made visible only when the service locator returns a bitmap for bitmapKey.
        // Otherwise it keeps the layout's visibility.
        settings.resolve<Bitmap>(ServiceLocator.DataKey.bitmapKey())?.let {
            iconView.visibility = View.VISIBLE
            iconView.setImageBitmap(it)
        }
    }
}
