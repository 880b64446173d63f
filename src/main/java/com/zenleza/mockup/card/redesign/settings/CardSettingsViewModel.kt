/*
 * Drives the card settings screen. It shows a card taken from the scope together with its settings
 * items and status banner, and each incoming event starts a repository request, an access check or
 * a navigation. The profile's card list swaps the scope card for its fresh copy and reloads the
 * items, so card actions read currentCard rather than the scope entry. Requests run with a
 * progress dialog bound to the lifecycle. Failures show the throwable's message, and results
 * either navigate through the full-screen router or post a view state.
 */
package com.zenleza.mockup.card.redesign.settings

import com.zenleza.mockup.cardbase.R
import com.zenleza.mockup.card.access2.FeeProvider
import com.zenleza.mockup.card.access2.LimitProvider
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.utils.BundlePair
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.card.flow.CardBundle
import com.zenleza.mockup.card.flow.CardPinRequest
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.ActionBundles
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.g1.webview.PageConfig
import com.google.gson.reflect.TypeToken
import ru.terrakok.cicerone.Router

class CardSettingsViewModel(
    private val scope: Scope,
    private val itemsBuilder: CardSettingsItemsBuilder,
    private val bannerBuilder: CardStatusProvider,
    private val interactor: CardSettingsRepository,
    private val userRepository: ProfileSource,
    private val unblockCardAccess: FeeProvider,
    private val managePinAccess: LimitProvider,
    private val reissueAccess: ListLoader,
    private val screenFactory: ScreenFactory,
    private val fullScreenRouter: Router,
    private val dataRepository: ServiceLocator
) : UpdatesViewModel<CardSettingsEvent, CardSettingsViewState>() {

    /**
     * Stays null until the profile emits a non-empty list. It is set back to null when that list
     * has no card with the scope card's cardIdentity.
     */
    private var selectedCard: Card? = null

    /**
     * Read once, on first access. requireNotNull throws IllegalArgumentException if the scope has
     * no entry under the Card TypeToken key, and the cast fails if the entry is of another type.
     */
    private val cardLazy = lazy {
        requireNotNull(scope.get(object : TypeToken<Card>() {}.toString())) as Card
    }

    private val defaultCard: Card
        get() = cardLazy.value

    // The card passed in the scope is used until the user's card list delivers an updated copy of it.
    private val currentCard: Card
        get() = selectedCard ?: defaultCard

    init {
        // The subscriber runs loadItems on each non-empty emission, so the items follow changes to
        // the profile's cards. The subscription is disposed with the lifecycle.
        userRepository.observe(true)
                .map {
                    it.value?.cards ?: listOf()
                }
                .filter {
                    // A missing value maps to an empty list, and empty lists are dropped, so
                    // selectedCard keeps its last value instead of being cleared.
                    it.isNotEmpty()
                }
                .subscribe {
                    // Matching is by cardIdentity against the scope card, not against the
                    // previously selected copy.
                    selectedCard = it.find {
                        it.cardIdentity == defaultCard.cardIdentity
                    }
                    loadItems()
                }
                .bindToLifecycle()
    }

    /**
     * Items and banner are both posted on first show. Later, the banner is rebuilt only after
     * loadCardDetails, not on profile updates.
     */
    override fun onCreateShown() {
        loadItems()
        loadBanner()
    }

    private fun loadBanner() {
        // A null status item posts Idle in place of a banner.
        bannerBuilder.buildStatusItem(currentCard)?.let {
            postViewUpdateImmediately(CardSettingsViewState.BannerShown(it))
        } ?: postViewUpdateImmediately(CardSettingsViewState.Idle)
    }

    private fun loadItems() {
        // CardLoaded is posted before ItemsLoaded, and both are built from currentCard.
        postViewUpdateImmediately(CardSettingsViewState.CardLoaded(currentCard))
        postViewUpdateImmediately(CardSettingsViewState.ItemsLoaded(itemsBuilder.getCardItems(currentCard)))
    }

    private fun startPinPull() {
        // On success, the CONFIRM_PIN screen receives the card and the returned session, tagged
        // with ACTION_PIN_PULL.
        interactor.getCardNumber(currentCard)
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({ session ->
                    fullScreenRouter.navigateTo(
                            screenFactory.getScreen(
                                    ScreenType.CONFIRM_PIN,
                                    CardPinRequest(currentCard, session).toBundle().also {
                                        ActionBundles.putAction(it, NavigationAction.ACTION_PIN_PULL)
                                    }
                            )
                    )
                }, {
                    showMessage(it.message)
                })
                .bindToLifecycle()
    }

    private fun showPin() {
        // The profile limit or its ePid may be null; then an error is shown and no label request
        // is made.
        val ewalletId = userRepository.getLimit()?.ePid
        if (ewalletId == null) {
            showMessage(ResourceUtils.getString(R.string.error_common_unknown))
            return
        }
        // Follows the same flow as startPinPull, but uses getCardLabel and ACTION_PIN_SHOW. The
        // confirm screen tells the two operations apart only by the action stored in the bundle.
        interactor.getCardLabel(currentCard, ewalletId)
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({ session ->
                    fullScreenRouter.navigateTo(
                            screenFactory.getScreen(
                                    ScreenType.CONFIRM_PIN,
                                    CardPinRequest(currentCard, session).toBundle().also {
                                        ActionBundles.putAction(it, NavigationAction.ACTION_PIN_SHOW)
                                    }
                            )
                    )
                }, {
                    showMessage(it.message)
                })
                .bindToLifecycle()
    }

    /**
     * launchPinChange and launchPinSet differ only in the action put into the card bundle. Both
     * open CARD_PIN_OPERATION without any request.
     */
    private fun launchPinChange() {
        val bundle = CardBundle.toBundle(currentCard)
        ActionBundles.putAction(bundle, NavigationAction.ACTION_CARD_PIN_CHANGE)
        val screen = screenFactory.getScreen(ScreenType.CARD_PIN_OPERATION, bundle)
        fullScreenRouter.navigateTo(screen)
    }

    private fun launchPinSet() {
        val bundle = CardBundle.toBundle(currentCard)
        ActionBundles.putAction(bundle, NavigationAction.ACTION_CARD_PIN_SET)
        val screen = screenFactory.getScreen(ScreenType.CARD_PIN_OPERATION, bundle)
        fullScreenRouter.navigateTo(screen)
    }

    private fun startUnblock() {
        val error = unblockCardAccess.getFeeCode(currentCard)
        // Only a zero code from the fee provider lets the request run. Any other code is posted as
        // it is, with no call made; a code of 3 posts ProgressChanged(3).
        if (error == 0) {
            // On success, the unblock confirmation screen gets a BundlePair of the card's identity
            // and the returned session.
            interactor.getStatusText(currentCard).doProgressDialogOnLifecycle()
                    .subscribeMaybe({ session ->
                        fullScreenRouter.navigateTo(
                                screenFactory.getScreen(
                                        ScreenType.UNBLOCK_CONFIRMATION,
                                        BundlePair(currentCard.cardIdentity, session).toBundle()
                                )
                        )
                    }, {
                        showMessage(it.message)
                    })
                    .bindToLifecycle()
        } else {
            postViewUpdateImmediately(CardSettingsViewState.ProgressChanged(error))
        }
    }

    private fun checkFreePinOperation() {
        val error = managePinAccess.getLimitCode(currentCard)
        // Uses the same gate as startUnblock, with the limit provider's code instead. The Maybe's
        // value from isBlockAllowed is posted as FlagChanged.
        if (error == 0) {
            interactor.isBlockAllowed(currentCard).doProgressDialogOnLifecycle()
                    .subscribeMaybe({
                        postViewUpdateImmediately(CardSettingsViewState.FlagChanged(it))
                    }, {
                        showMessage(it.message)
                    })
                    .bindToLifecycle()
        } else {
            postViewUpdateImmediately(CardSettingsViewState.ProgressChanged(error))
        }
    }

    private fun openWebView() {
        // The page config travels through a new scope and only the scope id is bundled, so the web
        // view screen has to read the config under the PageConfig TypeToken key.
        val screen = screenFactory.getScreen(
                ScreenType.WEB_VIEW,
                createScope {
                    val pageConfig = PageConfig(
                            title = ResourceUtils.getString(R.string.signup_npcard_tariffs)
                    )
                    put(object : TypeToken<PageConfig>() {}.toString(), pageConfig)
                }.id.toBundle()
        )

        fullScreenRouter.navigateTo(screen)
    }

    private fun loadCardDetails() {
        // After blockCard completes, items and banner are rebuilt from currentCard. That copy
        // changes only when the profile list emits again.
        interactor.blockCard(currentCard)
                .doProgressDialogOnLifecycle()
                .subscribeCompletable({
                    loadItems()
                    loadBanner()
                }, {
                    showMessage(it.message)
                })
                .bindToLifecycle()
    }

    private fun startReissue() {
        // The mapper gets the card plus the profile's card list, or an empty list when the profile
        // or its cards are null.
        val emptyCard = CardMapper.toDashboardCard(currentCard, userRepository.profile?.cards.orEmpty())

        reissueAccess.loadList(ScreenState.ReducedScreenState(reducedCard = emptyCard))
                .doProgressDialogOnLifecycle()
                .subscribeMaybe({
                    // A NavigateAction stores its model under the reissue key before navigating,
                    // so the terms screen can read it there. Any other action is posted as
                    // AccessChecked.
                    if (it is ScreenAction.NavigateAction) {
                        dataRepository.bind(ServiceLocator.reissueKey(), it.model)
                        fullScreenRouter.navigateTo(screenFactory.getScreen(ScreenType.REISSUE_CARD_TERMS))
                    } else {
                        postViewUpdateImmediately(CardSettingsViewState.AccessChecked(it))
                    }
                }, {
                    showMessage(it.message)
                })
                .bindToLifecycle()
    }

    /**
     * Each event starts exactly one action, and this table is the only link between an event and
     * its work. For example, Help runs showPin, Back runs startPinPull and Retry opens the tariffs
     * web view.
     */
    override fun handleAction(action: CardSettingsEvent) {
        when (action) {
            CardSettingsEvent.Refresh -> loadCardDetails()
            CardSettingsEvent.Help -> showPin()
            CardSettingsEvent.Back -> startPinPull()
            CardSettingsEvent.Cancel -> launchPinChange()
            CardSettingsEvent.Skip -> launchPinSet()
            CardSettingsEvent.Submit -> startReissue()
            CardSettingsEvent.Confirm -> startUnblock()
            CardSettingsEvent.Dismiss -> checkFreePinOperation()
            CardSettingsEvent.Retry -> openWebView()
        }
    }
}
