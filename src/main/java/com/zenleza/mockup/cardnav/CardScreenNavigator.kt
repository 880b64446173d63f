/*
 * Turns view callbacks into screen transitions: each override gets a screen of one ScreenType from
 * the ScreenFactory, sometimes with a Bundle built from its argument, and passes it to a router.
 * Every call except showNewsAlert uses the parent fragment's router, while showNewsAlert uses the
 * activity's router. Both routers are resolved lazily, so the fragment needs a RouterHolder parent
 * and activity by its first navigation.
 */
package com.zenleza.mockup.cardnav

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenleza.mockup.card.flow.CardBundle
import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.mvp.navigation.RouterHolder
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.scope.ScopeId

class CardScreenNavigator(
		fragment: Fragment,
		private val screenFactory: ScreenFactory
) : StatefulView {

	/**
	 * The cast runs on first access and the navigator is then cached; a host that is not a
	 * RouterHolder makes that first call throw.
	 */
	private val activityRouter by lazy {
		(fragment.activity as RouterHolder).navigator
	}

	private val parentRouter by lazy {
		(fragment.parentFragment as RouterHolder).navigator
	}

	override fun restoreState(bundle: Bundle) {
		// The incoming bundle is passed unchanged as the external card payment screen's arguments.
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.EXTERNAL_CARD_PAYMENT, bundle))
	}

	override fun saveState(bundle: Bundle) {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.CURRENCY_EXCHANGE, bundle))
	}

	override fun showDialog(id: ScopeId) {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.CARD_UNLOAD, id.toBundle()))
	}

	override fun hideDialog(id: ScopeId) {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.TRANSFER_TO_MY_EPA_CARD, id.toBundle()))

	}

	override fun onStart() {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.REISSUE_CARD_TERMS))
	}

	override fun onResume() {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.CHANGE_ACCOUNT_PASSWORD))
	}

	override fun showCardDetail() {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.CARD_DETAIL))
	}

	override fun showCardStatus(card: Card) {
		val screen = screenFactory.getScreen(
				ScreenType.CARD_STATUS,
				CardBundle.toBundle(card)
		)
		parentRouter.navigateTo(screen)
	}

	override fun showNewProduct() {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.NEW_PRODUCT))
	}

	override fun showSectionDetail() {
		parentRouter.navigateTo(screenFactory.getScreen(ScreenType.SECTION_DETAIL))
	}

	override fun showNewsAlert() {
		activityRouter.navigateTo(screenFactory.getScreen(ScreenType.NEWS_ALERT))
	}

}
