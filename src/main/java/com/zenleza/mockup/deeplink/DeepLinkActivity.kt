/*
 * Entry screen for incoming links: it hands the link to the view model, listens on the shared
 * event bus for the resulting event and turns it into navigation, then finishes once processing
 * ends. The bus subscription is made before processing starts and is disposed in onDestroy, and a
 * new intent reruns the same flow on the same view model.
 */
package com.zenleza.mockup.deeplink

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.zenleza.mockup.events.AppEvent
import com.zenleza.mockup.events.EventBus
import com.zenleza.mockup.scope.createScope as buildArguments
import com.zenleza.mockup.base.AppCodeActivity
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.navigation.action.NavigationAction
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.disposables.Disposable

class DeepLinkActivity : AppCodeActivity() {
    private val handler: Handler = Handler()
    private val navigator: ActivityStarter by lazy { DependencyLocator.resolve<ActivityStarter>() }
    private val appConfig: ClassProvider by lazy { DependencyLocator.resolve<ClassProvider>() }
    private var subscription: Disposable? = null
    /**
     * The factory always builds the view model with the global EventBus, which is where processing
     * results are published and where onCreate listens.
     */
    private val viewModel by lazy {
        ViewModelProvider(viewModelStore, object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(clazz: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DeepLinkViewModel(EventBus) as T
            }
        }).get(DeepLinkViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The view model signals once per processing run, whether it ended with an event, an empty
        // result or an error, so the activity closes itself in every case.
        viewModel.updates.observe(this) { finish() }
        // Subscribed before processLink so that no event from this run is published without a
        // listener.
        subscription = EventBus.events.subscribe { handleResult(it) }
        viewModel.processLink(intent.dataString)
    }

    override fun onDestroy() {
        subscription?.dispose()
        handler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        viewModel.processLink(intent.dataString)
    }

    private fun handleResult(result: AppEvent) {
        when (result) {
            is AppEvent.BackEvent -> openMainScreen()
            is AppEvent.DismissEvent -> startAction(null)
            is AppEvent.CloseEvent -> startAction(NavigationAction.ACTION_ACTIVATE_NP_CARD_FROM_DEEP_LINK.action)
            is AppEvent.ErrorCodeEvent -> {
                // An error code reopens the main screen only when this activity is the task root;
                // otherwise finishing it returns to the screen beneath.
                if (isTaskRoot)
                    openMainScreen()
            }
            is AppEvent.DeepLinkEvent -> decodeMagicLink(result.encodedLink)
        }
    }

    private fun openMainScreen() {
        DependencyLocator.resolve<ScreenNavigator>().openMainActivity(this, true)
    }

    /**
     * DismissEvent passes a null action and CloseEvent passes the card activation action; both
     * open the receiver class from ClassProvider through the permission-aware starter.
     */
    private fun startAction(action: String?) {
        navigator.startActivityWithPermission(this, appConfig.getReceiverClass(), null, action, true, null)
    }

    private fun decodeMagicLink(encodedLink: String?) {
        // The link is stored under the TypeToken string of its type
        val arguments = buildArguments {
            // With a null link the bundle is built empty, and the main screen still opens with the
            // decode action.
            if (encodedLink != null) {
                put(object : TypeToken<String>() {}.toString(), encodedLink)
            }
        }.build().toBundle()
        DependencyLocator.resolve<ScreenNavigator>().openMainActivity(this, false, NavigationAction.DECODE_MAGIC_LINK, arguments)
    }
}
