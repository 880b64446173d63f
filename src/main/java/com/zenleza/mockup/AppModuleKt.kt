/*
 * Builds one dependency module by registering, for each interface type, a provider whose lambda
 * constructs the implementation. Most bindings use SingletonProvider(transient = false), while a
 * group near the end uses plain Factory. Implementations get their collaborators by calling
 * DependencyLocator.resolve with an interface class inside the lambda, so bindings chain into one
 * another: PurchaseFlow, for example, pulls in ActivityStarter, EnrollmentManager, ActivityTracker
 * and SnackbarHost, and each of those resolves further types. Many imports are aliased, so a name
 * used here can differ from the declaration it refers to; PasswordState, for instance, is
 * StringIdResolver. Among the types bound in this block, the resolve chains form no cycle.
 */
package com.zenleza.mockup

import android.webkit.WebViewClient
import com.zenleza.mockup.auth2.ActionHandler
import com.zenleza.mockup.auth2.UserStatusNavigator
import com.zenleza.mockup.cardselection.ExternalCardsRemover
import com.zenleza.mockup.contracts.ActivityStarter
import com.zenleza.mockup.contracts.ActivityTracker
import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.contracts.AuthManager
import com.zenleza.mockup.contracts.Bindable
import com.zenleza.mockup.contracts.ClassProvider
import com.zenleza.mockup.contracts.ConfigHolder
import com.zenleza.mockup.contracts.ContextInitializer
import com.zenleza.mockup.contracts.ErrorHandler
import com.zenleza.mockup.contracts.FragmentFactory2
import com.zenleza.mockup.contracts.Identifiable
import com.zenleza.mockup.contracts.LifecycleTracker
import com.zenleza.mockup.contracts.StringIdResolver as PasswordState
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.PushTokenManager
import com.zenleza.mockup.contracts.ResourceNames
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.SizeProvider
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.config.Transformer
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.di.Factory
import com.zenleza.mockup.di.ModuleFactory
import com.zenleza.mockup.di.SingletonProvider
import com.zenleza.mockup.di.bind
import com.zenleza.mockup.dialog.ActivityHolder
import com.zenleza.mockup.dialog.ScreenFactory
import com.zenleza.mockup.enrollment.EnrollmentManager as EnrollmentService
import com.zenleza.mockup.repository2.CodeSender
import com.zenleza.mockup.contracts.provider.DialogBinder
import com.zenleza.mockup.contracts.provider.ItemProvider
import com.zenleza.mockup.contracts.provider.SizeProvider as ResourceSizeProvider
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.availability.ProfileSync
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.webmoney.WidgetSync
import com.zenleza.mockup.transfer.PaymentStatusRetryDelegate
import com.zenleza.mockup.core.domain.model.common.RemoteConfig
import com.zenleza.mockup.analytics2.AnalyticsTracker
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import com.zenleza.mockup.events.EventBus
import com.zenleza.mockup.events.EventSource
import com.zenleza.mockup.listeners.ActivityReadyListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.format.PermissionErrorDialog
import com.zenleza.mockup.format.PermissionManager
import com.zenleza.mockup.format.SnackbarHostImpl
import com.zenleza.mockup.format.TaskDescriptionSetter
import com.zenleza.mockup.format.UserSyncSource
import com.zenleza.mockup.crashreport.CrashReporter as ActivityContextInitializer
import com.zenleza.mockup.navigation.ActivityScreenNavigator
import com.zenleza.mockup.navigation4.ScreenFactory as ScreenFactory2
import com.zenleza.mockup.ScreenFactory as SecureScreenFactory
import com.zenleza.mockup.navigation4.ScreenNavigator
import com.zenleza.mockup.bitmask.ActivityRouter
import com.zenleza.mockup.bitmask.FragmentCheck
import com.zenleza.mockup.impl.attachment.AttachmentProcessor as DefaultAttachmentProcessor
import com.zenleza.mockup.extras.ExtrasItemProvider as DefaultItemProvider
import com.zenleza.mockup.extras.ExtrasLauncher
import com.zenleza.mockup.extras.PlatformConfig
import com.zenleza.mockup.error.ErrorHandler as PurchaseFlowHandler
import com.zenleza.mockup.webview.SecureWebViewClient
import com.zenleza.mockup.remoteconfig.RemoteConfigManager
import com.zenleza.mockup.remoteconfig.RemoteConfigPassthrough
import com.zenleza.mockup.repository.KeyedValueStore
import com.zenleza.mockup.resources.navigation.AppSettingsNavigator
import com.zenleza.mockup.session2.PinLockTracker as AppLifecycleTracker
import com.zenleza.mockup.session2.SignOutManager
import com.zenleza.mockup.session2.UiFragmentFactory
import com.zenleza.mockup.uiaccess.UiAccessGate
import com.zenleza.mockup.feature.access.rules.AccessChecker
import com.zenleza.mockup.analytics.trackers.AnalyticsDispatcher
import com.zenleza.mockup.mvp.applock.ActivityTracker as ActivityTrackerImpl

// Application-wide dependency bindings: singletons and per-request factories.
val module = ModuleFactory.createModule {
    // The ActivityTracker binding below resolves this LifecycleTracker, so the lifecycle tracker,
    // like that tracker, depends on AuthManager.
    bind(clazz = LifecycleTracker::class.java, null, false, factory = SingletonProvider(transient = false) {
        AppLifecycleTracker(cache = DependencyLocator.resolve(clazz = AuthManager::class.java, null, null))
    })
    // ActivityContextInitializer is the alias of crashreport.CrashReporter. It depends on
    // ActivityTracker, whose binding appears further down this block, and the resolve call sits
    // inside the lambda rather than in the bind arguments.
    bind(clazz = ContextInitializer::class.java, null, false, factory = SingletonProvider(transient = false) {
        ActivityContextInitializer(
            lifecycleCallbacks = DependencyLocator.resolve(clazz = ActivityTracker::class.java, null, null)
        )
    })
    // AuthManager reaches ActivityTrackerImpl twice: directly as cache, and indirectly through the
    // LifecycleTracker bound above, which also resolves AuthManager.
    bind(clazz = ActivityTracker::class.java, null, false, factory = SingletonProvider(transient = false) {
        ActivityTrackerImpl(appLocker = DependencyLocator.resolve(clazz = LifecycleTracker::class.java, null, null),
            cache = DependencyLocator.resolve(clazz = AuthManager::class.java, null, null))
    })
    bind(clazz = ActivityHolder::class.java, null, false, factory = SingletonProvider(transient = false) {
        TaskDescriptionSetter()
    })
    // SignOutManager, bound to EnrollmentManager below, resolves this AnalyticsTracker as its
    // analytics argument.
    bind(clazz = AnalyticsTracker::class.java, null, false, factory = SingletonProvider(transient = false) {
        AnalyticsDispatcher(userRepository = DependencyLocator.resolve(clazz = ProfileSource::class.java, null, null),
            fcmTokenManager = DependencyLocator.resolve(clazz = PushTokenManager::class.java, null, null))
    })
    bind(clazz = Identifiable::class.java, null, false, factory = SingletonProvider(transient = false) {
        NoOpCallback()
    })
    bind(clazz = PermissionRequester::class.java, null, false, factory = SingletonProvider(transient = false) {
        PermissionManager()
    })
    // SnackbarHost is resolved by both the ActivityReadyListener and PurchaseFlow bindings.
    // PurchaseFlow therefore reaches ActivityTracker through SnackbarHost as well as through its
    // own lifecycleCallbacks argument.
    bind(clazz = SnackbarHost::class.java, null, false, factory = SingletonProvider(transient = false) {
        SnackbarHostImpl(tracker = DependencyLocator.resolve(clazz = ActivityTracker::class.java, null, null))
    })
    bind(clazz = ScreenFactory::class.java, null, false, factory = SingletonProvider(transient = false) {
        MockupModuleProvider()
    })
    // Here SizeProvider is contracts.SizeProvider. The separate contracts.provider.SizeProvider is
    // imported as ResourceSizeProvider and bound to PlatformConfig further down.
    bind(clazz = SizeProvider::class.java, null, false, factory = SingletonProvider(transient = false) {
        LayoutIds()
    })
    // PasswordState is bound to AccessChecker, which combines three sources. UiFragmentFactory and
    // UiAccessGate both resolve this same binding, so they share one access resolver type.
    bind(clazz = PasswordState::class.java, null, false, factory = SingletonProvider(transient = false) {
        AccessChecker(userRepository = DependencyLocator.resolve(clazz = ProfileSource::class.java, null, null),
            serviceAvailabilityRepository = DependencyLocator.resolve(clazz = ProfileSync::class.java, null, null),
            webMoneyBusinessRepository = DependencyLocator.resolve(clazz = WidgetSync::class.java, null, null))
    })
    // ClassProvider takes no dependencies. ActionHandler, and ScreenNavigator, which ActionHandler
    // itself resolves, both consume it.
    bind(clazz = ClassProvider::class.java, null, false, factory = SingletonProvider(transient = false) {
        ActivityClasses()
    })
    bind(clazz = AttachmentProcessor::class.java, null, false, factory = SingletonProvider(transient = false) {
        DefaultAttachmentProcessor()
    })
    bind(clazz = PaymentStatusRetryDelegate::class.java, null, false,
        factory = SingletonProvider(transient = false) {
            SpacingValues()
        })
    bind(clazz = ServiceLocator::class.java, null, false, factory = SingletonProvider(transient = false) {
        KeyedValueStore()
    })
    // UserStatusNavigator gets ClassProvider directly and also through ScreenNavigator, which
    // resolves the same ClassProvider binding.
    bind(clazz = ActionHandler::class.java, null, false, factory = SingletonProvider(transient = false) {
        UserStatusNavigator(activityNavigator = DependencyLocator.resolve(clazz = ScreenNavigator::class.java, null, null),
            componentClassProvider = DependencyLocator.resolve(clazz = ClassProvider::class.java, null, null))
    })
    bind(clazz = FragmentFactory2::class.java, null, false, factory = SingletonProvider(transient = false) {
        UiFragmentFactory(uiAccessResolver = DependencyLocator.resolve(clazz = PasswordState::class.java, null, null))
    })
    // CrashReporter here is the one in this package, not the imported crashreport.CrashReporter
    // used under the ActivityContextInitializer alias.
    bind(clazz = ErrorHandler::class.java, null, false, factory = SingletonProvider(transient = false) {
        CrashReporter()
    })
    // ScreenFactory2 is navigation4.ScreenFactory, and SecureScreenFactory is this package's
    // ScreenFactory. Both are distinct from dialog.ScreenFactory, which is bound to
    // MockupModuleProvider above.
    bind(clazz = ScreenFactory2::class.java, null, false, factory = SingletonProvider(transient = false) {
        SecureScreenFactory()
    })
    bind(clazz = Transformer::class.java, null, false, factory = SingletonProvider(transient = false) {
        RemoteConfigPassthrough()
    })
    // RemoteConfigManager receives the Transformer bound just above. The RemoteConfig binding near
    // the end reads its value through this ConfigHolder.
    bind(clazz = ConfigHolder::class.java, null, false, factory = SingletonProvider(transient = false) {
        RemoteConfigManager(transformer = DependencyLocator.resolve(clazz = Transformer::class.java, null, null))
    })
    bind(clazz = CodeSender::class.java, null, false, factory = SingletonProvider(transient = false) {
        ExternalCardsRemover(externalCardsRepository = DependencyLocator.resolve(clazz = CardSync::class.java, null, null))
    })
    bind(clazz = ScreenNavigator::class.java, null, false, factory = SingletonProvider(transient = false) {
        ActivityScreenNavigator(classProvider = DependencyLocator.resolve(clazz = ClassProvider::class.java, null, null))
    })
    // ActivityRouter combines AuthManager and ScreenNavigator. PurchaseFlow resolves it as its
    // applicationNavigator.
    bind(clazz = ActivityStarter::class.java, null, false, factory = SingletonProvider(transient = false) {
        ActivityRouter(cache = DependencyLocator.resolve(clazz = AuthManager::class.java, null, null),
            activityNavigator = DependencyLocator.resolve(clazz = ScreenNavigator::class.java, null, null))
    })
    // AppSettingsNavigator is constructed inline rather than resolved, so no other binding can
    // obtain it; each run of this lambda wraps the resolved SnackbarHost in a new navigator.
    bind(clazz = ActivityReadyListener::class.java, null, false, factory = SingletonProvider(transient = false) {
        PermissionErrorDialog(navigator = AppSettingsNavigator(delegate = DependencyLocator.resolve(clazz = SnackbarHost::class.java, null, null)))
    })
    bind(clazz = StatusSource::class.java, null, false, factory = SingletonProvider(transient = false) {
        UserSyncSource(sync = DependencyLocator.resolve(clazz = SyncManager::class.java, null, null),
            repository = DependencyLocator.resolve(clazz = ProfileSource::class.java, null, null))
    })
    // EnrollmentManager here is payment.enrollment.EnrollmentManager, bound to SignOutManager. The
    // other EnrollmentManager, from the enrollment package, is imported as EnrollmentService and
    // passed in as sca. The seven resolves run in argument order.
    bind(clazz = EnrollmentManager::class.java, null, false, factory = SingletonProvider(transient = false) {
        SignOutManager(analytics = DependencyLocator.resolve(clazz = AnalyticsTracker::class.java, null, null),
            sync = DependencyLocator.resolve(clazz = SyncManager::class.java, null, null),
            cache = DependencyLocator.resolve(clazz = AuthManager::class.java, null, null),
            identification = DependencyLocator.resolve(clazz = ResourceNames::class.java, null, null),
            sca = DependencyLocator.resolve(clazz = EnrollmentService::class.java, null, null),
            shortcuts = DependencyLocator.resolve(clazz = Bindable::class.java, null, null),
            fcmTokenManager = DependencyLocator.resolve(clazz = PushTokenManager::class.java, null, null))
    })
    // PurchaseFlowHandler is the alias of error.ErrorHandler. That class is separate from the
    // contracts.ErrorHandler bound to CrashReporter above. It resolves four bindings, which
    // between them reach most of the types this module depends on.
    bind(clazz = PurchaseFlow::class.java, null, false, factory = SingletonProvider(transient = false) {
        PurchaseFlowHandler(applicationNavigator = DependencyLocator.resolve(clazz = ActivityStarter::class.java, null, null),
            accountHelper = DependencyLocator.resolve(clazz = EnrollmentManager::class.java, null, null),
            lifecycleCallbacks = DependencyLocator.resolve(clazz = ActivityTracker::class.java, null, null),
            appMessages = DependencyLocator.resolve(clazz = SnackbarHost::class.java, null, null))
    })
    // From this binding onward, plain Factory replaces SingletonProvider for WebViewClient,
    // ResourceSizeProvider, DialogBinder, ItemProvider, RemoteConfig and EventSource.
    // FragmentCheck is the exception and goes back to SingletonProvider.
    bind(clazz = WebViewClient::class.java, null, false, factory = Factory {
        SecureWebViewClient()
    })
    bind(clazz = ResourceSizeProvider::class.java, null, false,
        factory = Factory {
            PlatformConfig()
        })
    bind(clazz = DialogBinder::class.java, null, false, factory = Factory {
        ExtrasLauncher()
    })
    bind(clazz = ItemProvider::class.java, null, false, factory = Factory {
        DefaultItemProvider()
    })
    // Each time this lambda runs, it resolves ConfigHolder and calls getConfig. The RemoteConfig
    // handed out therefore comes from the holder at request time, not from when the module was
    // created.
    bind(clazz = RemoteConfig::class.java, null, false, factory = Factory {
        DependencyLocator.resolve(clazz = ConfigHolder::class.java, null, null).getConfig()
    })
    // UiAccessGate is built over the same PasswordState binding as UiFragmentFactory, so fragment
    // creation and this check both consult AccessChecker.
    bind(clazz = FragmentCheck::class.java, null, false, factory = SingletonProvider(transient = false) {
        UiAccessGate(uiAccessResolver = DependencyLocator.resolve(clazz = PasswordState::class.java, null, null))
    })
    // This lambda constructs nothing; it returns EventBus.instance. Even under Factory, every
    // request yields whatever that property currently holds.
    bind(clazz = EventSource::class.java, null, false, factory = Factory {
        EventBus.instance
    })
}
