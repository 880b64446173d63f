/*
 * Drives a home wallet screen: it merges the user profile, external cards, notifications and
 * widget data into wallet items for the view, and turns drags, clicks, alerts and terms acceptance
 * into navigation or repository calls. onRestoreState restores the popup list and terms flag,
 * draws once, then subscribes to the combined repository streams. Each emission refreshes
 * NotificationStore, the FAB, the popup list and the next popup, and redraws only once syncing has
 * stopped. Navigation calls put values into a scope created by createScope and pass its id, or a
 * bundle of that id, to the navigator. popupNotifications and agreedToTerms are shared by the
 * sync, dismissal and terms paths and survive through the saved Bundle.
 */
package com.zenleza.mockup.cardnav

import android.os.Bundle
import com.zenleza.mockup.exceptions.ApiErrorException
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.card.flow.ReducedCard
import com.zenleza.mockup.card.flow.screen.ScreenAction
import com.zenleza.mockup.card.flow.screen.ScreenState
import com.zenleza.mockup.dashboard.home.WalletItem
import com.zenleza.mockup.dashboard.home.WalletItem.EpaymentsCard
import com.zenleza.mockup.dashboard.home.WalletItem.ExternalCardItem
import com.zenleza.mockup.dashboard.home.WalletItem.WalletSection
import com.zenleza.mockup.dashboard.home.WalletItemsFactory
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.screen.WidgetType
import com.zenleza.mockup.contracts.presenter.loader.ListLoader
import com.zenleza.mockup.repository2.CodeSender
import com.zenleza.mockup.state.source.SyncManager
import com.zenleza.mockup.state.external.CardSync
import com.zenleza.mockup.entity.notifications.SyncSettings
import com.zenleza.mockup.state.core.SyncDataType
import com.zenleza.mockup.state.core.SyncState
import com.zenleza.mockup.entity.user.ProfileSource
import com.zenleza.mockup.entity.user.UserEntity
import com.zenleza.mockup.entity.widget.BalancesSync
import com.zenleza.mockup.core.domain.model.common.VoteStatus as AgreementTerms
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.dashboard.cards.CardMapper
import com.zenleza.mockup.dashboard.cards.dropNotRequested
import com.zenleza.mockup.dashboard.cards.filterByWalletCurrencies
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.format.terms.MemberTermsChecker
import com.zenleza.mockup.model.NotificationsResponse
import com.zenleza.mockup.model.UserNotification
import com.zenleza.mockup.model.Widget
import com.zenleza.mockup.navigation4.NavigationCommand
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.notifications.NotificationStore
import com.zenleza.mockup.rating.alert.NewsAlert
import com.zenleza.mockup.resources7.StringResources
import com.zenleza.mockup.scope.createScope
import com.google.gson.reflect.TypeToken

class HomePresenter(
    private val view: MainView,
    private val interactor: ProductProvider,
    private val reissueAccessResolver: ListLoader,
    private val navigator: StatefulView,
    private val externalCardInteractor: CodeSender,
    private val widgetRepository: BalancesSync,
    private val userRepository: ProfileSource,
    private val externalCardsRepository: CardSync,
    private val userNotificationsRepository: SyncSettings,
    private val sync: SyncManager,
    private val dataRepository: ServiceLocator,
    private val notificationsController: Notifier
) : BasePresenter(), ProductView {
  /**
   * Builds the wallet item list from the profile, limit, notification items and external cards
   * each time updateCardsView runs.
   */
  private val stateHolder = WalletItemsFactory()
  /**
   * Null until restored or filled from a sync response; dismissals remove entries, and it is saved
   * under "popup_notifications".
   */
  private var popupNotifications: MutableList<UserNotification>? = null
  /**
   * Starts true, is cleared only when a sync finds the member terms not accepted, and is set again
   * after onTermsAccepted succeeds; showNextNotification shows nothing while it is false.
   */
  private var agreedToTerms = true

  override fun onRestoreState(bundle: Bundle?) {
    super.onRestoreState(bundle)
    // Syncs notifications and widgets only if the settings flag is enabled, then clears that flag.
    refreshUserNotifications()
    if (bundle != null) {
      val popupBundle = bundle.getBundle("popup_notifications")
      val key = SingleBundle.key
      // Parses the JSON array only when the nested bundle exists, is non-empty and holds
      // SingleBundle.key; otherwise the list becomes null and any earlier list is dropped.
      popupNotifications = if (popupBundle != null && !popupBundle.isEmpty && popupBundle.containsKey(key))
        GsonUtils.fromJson<Array<UserNotification>>(popupBundle.getString(key), Array<UserNotification>::class.java)?.toMutableList()
      else null
      // Bundle.getBoolean returns false when the key is missing, so a bundle without it turns
      // agreedToTerms off.
      agreedToTerms = bundle.getBoolean("is_agree_terms")
    }
    // Draws cached data before the subscription starts; it does nothing if the view is not ready
    // yet.
    updateCardsView()
    observeSyncState()
  }

  // True unless the user holds both a USD and a EUR card.
  private val hasNoUsdEurPair: Boolean
    get() {
      val cards = userRepository.getProfile()?.cards ?: return true
      // Both currency checks run on the mapped, filtered list; for example USD and GBP cards give
      // no EUR match, so the result is true.
      val dashboardCards = CardMapper.instance.buildDashboardCards(cards)
        .dropNotRequested()
        .filterByWalletCurrencies()

      return dashboardCards.firstOrNull { it.card.cardCurrency == CurrencyCode.USD } == null
          || dashboardCards.firstOrNull {
        it.card.cardCurrency == CurrencyCode.EUR
      } == null
    }

  override fun copyWalletNumber() {
    ClipboardHelper.copyToClipboard(uiContext.dialog, userRepository.limit?.ePid)
    view.showPendingMessage(ResourceUtils.getString2(StringResources.toast_wallet_number_copied))
  }

  /**
   * Drags from a section go to trackTransition, a dragged EpaymentsCard opens a dialog whatever
   * the target, and an external card counts only when dropped on a section; other pairs are
   * ignored.
   */
  override fun onCardDragged(from: WalletItem, to: WalletItem) {
    if (from is WalletItem.WalletSection) {
      trackTransition(from, to)
    } else if (from is WalletItem.EpaymentsCard) {
      navigator.showDialog(createScope {
        // Scope values are keyed by the string form of a TypeToken for the value's type, so every
        // reader must build the same key.
        setValue(
            object : TypeToken<NavigationAction>() {}.toString(),
            NavigationAction.RECHARGE_BY_CARD_UNLOAD_FROM_HOME)
        from.card.card.cardCurrency?.let { setValue(object : TypeToken<CurrencyCode>() {}.toString(), it) }
      }.id)
    } else if (from is WalletItem.ExternalCardItem && to is WalletItem.WalletSection) {
      // This path hands the navigator a bundle made from the scope id, while showDialog and
      // hideDialog take the plain id.
      navigator.restoreState(createScope {
        from.card?.let { setValue(object : TypeToken<ExternalCard>() {}.toString(), it) }
        to.balance?.let { setValue(object : TypeToken<Balance>() {}.toString(), it) }
        setValue(
            object : TypeToken<NavigationAction>() {}.toString(),
            NavigationAction.RECHARGE_BY_EXT_CARD_FROM_HOME)
      }.id.toBundle())
    }
  }

  /**
   * A drop on another section starts an exchange with both currencies under literal keys; a drop
   * on an EpaymentsCard or an external card sets the matching action, and any other target is
   * ignored.
   */
  private fun trackTransition(from: WalletSection, to: WalletItem) {
    if (to is WalletSection) {
      navigator.saveState(createScope {
        setValue("exchange_currency_from", from.balance.currency)
        setValue("exchange_currency_to", to.balance.currency)
        setValue(
            object : TypeToken<NavigationAction>() {}.toString(),
            NavigationAction.CURRENCY_EXCHANGE_DRAG_AND_DROP)
      }.id.toBundle())
    } else if (to is EpaymentsCard) {
      navigator.hideDialog(createScope {
        setValue(
            object : TypeToken<NavigationAction>() {}.toString(),
            NavigationAction.RESULT_CARD_LOAD_TRANSFER_FROM_TRANSFER_LIST_TAB)
        to.card.card.cardCurrency?.let { setValue(object : TypeToken<CurrencyCode>() {}.toString(), it) }
      }.id)
    } else if (to is ExternalCardItem) {
      navigator.restoreState(createScope {
        to.card?.let { setValue(object : TypeToken<ExternalCard>() {}.toString(), it) }
        from.balance?.let { setValue(object : TypeToken<Balance>() {}.toString(), it) }
        setValue(
            object : TypeToken<NavigationAction>() {}.toString(),
            NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME)
      }.id.toBundle())
    }
  }

  override fun onProductItemClicked(item: WalletItem, target: Any?) {
    if (item is WalletSection) {
      // The currency is bound before showSectionDetail runs, and it stays in the locator until it
      // is replaced.
      dataRepository.bind(ServiceLocator.Key.SELECTED_CURRENCY.value, NavigationCommand.Back(item.balance.currency))
      navigator.showSectionDetail()
    } else if (item is ExternalCardItem) {
      navigator.restoreState(createScope {
        item.card?.let { setValue(object : TypeToken<ExternalCard>() {}.toString(), it) }
        setValue(
            object : TypeToken<NavigationAction>() {}.toString(),
            NavigationAction.TRANSFER_TO_EXTERNAL_CARD_FROM_HOME)
      }.id.toBundle())
    }
  }

  override fun onRefresh() {
    // hideRefresh runs as soon as sync() returns; the progress shown during the update comes from
    // observeSyncState.
    sync.sync(SyncDataType.USER,
        SyncDataType.EXTERNAL_CARDS,
        SyncDataType.USER_NOTIFICATIONS,
        SyncDataType.WIDGET)
    view.hideRefresh()
  }

  override fun onSeeAllCards() {
    navigator.showNewProduct()
  }

  override fun onRemoveExternalCard(card: ExternalCard) {
    // A card without an id is ignored, and no progress is shown.
    val cardId = card.id ?: return
    view.showProgress()
    bindToLifecycle(subscribeCompletable(externalCardInteractor.sendCode(cardId),
        {
          view.hideProgress()
          view.showSnackbar(ResourceUtils.getString2(StringResources.content_ext_card_successfully_removed), 2)
          // Redraws with notExternal false, which is passed on to NotificationStore.getAllItems.
          updateCardsView(notExternal = false)
        },
        {
          view.hideProgress()
          view.showSnackbar(it.message)
        }
    ))
  }

  override fun onDestroy() {
    super.onDestroy()
    NotificationStore.clearDisposables()
    notificationsController.dismissNotifications()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // A null list is still wrapped, so the key is always written.
    outState.putBundle("popup_notifications", SingleBundle(popupNotifications).toBundle())
    outState.putBoolean("is_agree_terms", agreedToTerms)
  }

  override fun onCardStateChanged(reducedCard: ReducedCard, card: Card) {
    // Only the first matching flag counts: activating or reissuing the same card opens its
    // details; otherwise activating shows the status and reissuing starts the reissue flow;
    // openable shows the status; blocked or closed opens the details; any other state does
    // nothing.
    if (reducedCard.isActivating) {
      if (reducedCard.card == card) {
        updateCardAndNavigate(reducedCard)
      } else {
        navigator.showCardStatus(card)
      }
    } else if (reducedCard.isReissuing) {
      if (reducedCard.card == card) {
        updateCardAndNavigate(reducedCard)
      } else {
        reissueCard(reducedCard)
      }
    } else if (reducedCard.isOpenable) {
      navigator.showCardStatus(card)
    } else if (reducedCard.isBlocked || reducedCard.isClosed) {
      updateCardAndNavigate(reducedCard)
    }
  }

  private fun reissueCard(reducedCard: ReducedCard) {
    // Progress appears on subscribe and doFinally hides it whether the load succeeds, fails or is
    // disposed.
    bindToLifecycle(
        subscribeMaybe(
            reissueAccessResolver.loadList(ScreenState.ReducedScreenState(reducedCard))
                .doOnSubscribe {
                  view.showProgress()
                }
                .doFinally {
                  view.hideProgress()
                },
            {
              // A navigate action's model is bound under the reissue result key before
              // navigator.onStart; any other action is passed to the view.
              if (it is ScreenAction.NavigateAction) {
                dataRepository.bind(ServiceLocator.reissueResultKey(), it.model)
                navigator.onStart()
              } else {
                view.performAction(it)
              }
            },
            {
              view.showSnackbar(it.message)
            }
        ))
  }


  override fun onAlertAction(alert: BaseScreen) {
    when (alert.createModel()) {
      WidgetType.WIDGET, WidgetType.NEWS -> {
        // The counter is the number of scheduled items plus the news item's index; for example 3
        // scheduled items and a news alert at index 2 give 5, and any other alert gives 2. A news
        // item not found also adds -1.
        var index = NotificationStore.getScheduledItems().size

        index += if (alert is NewsAlert) {
          NotificationStore.getNotifications().indexOf(alert.notification)
        } else {
          -1
        }

        userNotificationsRepository.counter = index
        navigator.showNewsAlert()
      }
      WidgetType.PASS_EXPIRED, WidgetType.PASS_EXPIRE_SOON -> navigator.onResume()
      WidgetType.GPS -> showFirstActiveCard()
      else -> Unit
    }
  }

  private fun showFirstActiveCard() {
    // Uses the first card with isCanBeReissued; with no profile or no such card nothing happens.
    val card = userRepository.getProfile()?.cards?.firstOrNull { it.isCanBeReissued } ?: return
    reissueCard(CardMapper.instance.toDashboardCard(card))
  }

  private fun observeSyncState() {
    // The third value from the combiner is unused; the destructured user and notification response
    // come from these four streams.
    val subscription = CardStateCombiner.combine(userRepository.observe(),
        externalCardsRepository.observe(),
        userNotificationsRepository.observe(),
        widgetRepository.observe()).subscribe { (state, user, _, notificationsResponse, widgets) ->
      if (state.state == SyncState.UPDATING) {
        view.showProgress()
      }
      // NotificationStore is restored before updateCardsView runs, because building the wallet
      // items reads NotificationStore.getAllItems.
      // The widget sync holds the server's widget entries.
      NotificationStore.restore(notificationsResponse, widgets as List<Widget>?)
      // Accepted terms never set the flag back to true here; only onTermsAccepted does.
      if (!MemberTermsChecker.isAccepted(user)) {
        agreedToTerms = false
        view.showEmptyState()
      }
      view.setFabVisible(hasNoUsdEurPair)
      // The popup list is replaced only when the response carries popUps, so otherwise the
      // restored list stays.
      notificationsResponse?.popUps?.let { popupNotifications = it.toMutableList() }
      showNextNotification()
      if (state.state != SyncState.UPDATING) {
        updateCardsView()
        view.hideProgress()
      }
    }
    bindToLifecycle(subscription)
  }

  private fun updateCardsView(notExternal: Boolean = true) {
    if (!view.isViewReady()) return
    val items = stateHolder.buildItems(userRepository.getProfile(),
        userRepository.limit,
        NotificationStore.getAllItems(notExternal),
        externalCardsRepository.get().value)

    view.showHomeItems(items, NotificationStore.countUnread())
  }

  private fun updateCardAndNavigate(reducedCard: ReducedCard) {
    dataRepository.bind(ServiceLocator.reducedCardKey(), reducedCard)
    navigator.showCardDetail()
  }

  override fun onAlertReceived(alert: BaseScreen) {
    // The page is selected only when addNotification reports the alert as new.
    if (alert is NewsAlert && NotificationStore.addNotification(alert.notification)) {
      view.selectPage(NotificationStore.countUnread())
    }
  }

  override fun onNotificationDismissed(notification: UserNotification) {
    // On success the popup is removed, the shorter list is written back into the cached response,
    // and the next popup is shown; on failure only the dialog closes.
    NotificationStore.addNotification(notification, {
      popupNotifications?.let { list ->
        list.remove(notification)
        val entity = userNotificationsRepository.get()
        val body: NotificationsResponse? = entity.value

        // With no cached body the entity is stored back unchanged.
        body?.popUps = list
        userNotificationsRepository.set(entity)
      }

      view.dismissTermsDialog()
      showNextNotification()
    }, {
      view.dismissTermsDialog()
    })
  }

  override fun onTermsAccepted(terms: AgreementTerms) {
    // On success the cached profile gets the accepted terms and is stored as SYNCED, and a null
    // profile is stored as null.
    bindToLifecycle(subscribeCompletable(interactor.loadProduct(terms)
        .doOnSubscribe { view.showProgress() }
        .doFinally { view.hideProgress() },
        {
          agreedToTerms = true
          val profile = userRepository.getProfile()
          profile?.agreedWithMemberTerms = terms
          userRepository.set(UserEntity(SyncState.SYNCED, profile))

          view.dismissTermsDialog()
          showNextNotification()
        },
        {
          // Error code -404 also closes the dialog; the message is shown for every error.
          if (it is ApiErrorException && it.apiError.errorCode == -404) {
            view.dismissTermsDialog()
          }
          view.showPendingMessage(it.message)
        }
    ))
  }

  private fun refreshUserNotifications() {
    // The enabled flag is cleared after syncing, so later restores skip the sync until it is set
    // again.
    if (userNotificationsRepository.isEnabled) {
      sync.sync(SyncDataType.USER_NOTIFICATIONS,
          SyncDataType.WIDGET)
      resetNotificationsState(userNotificationsRepository)
    }
  }

  private fun resetNotificationsState(syncSettings: SyncSettings) {
    syncSettings.isEnabled = false
    syncSettings.counter = 0
  }

  private fun showNextNotification() {
    // The popup shown stays in the list; it is removed only when onNotificationDismissed runs.
    if (!view.isTermsDialogShowing() && agreedToTerms) {
      val firstOrNull = popupNotifications?.firstOrNull { !it.isViewed } ?: return
      view.showNotification(firstOrNull)
    }
  }
}
