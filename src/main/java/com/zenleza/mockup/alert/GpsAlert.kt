package com.zenleza.mockup.alert

import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.rating.alert.GpsAlert as GpsRatingAlert
import com.zenleza.mockup.screen.BaseScreen
import com.zenleza.mockup.screen.Widget2

class GpsAlert(
        private val user: User?,
        startTime: Long,
        endTime: Long
) : Widget2(startTime, endTime) {

    private val content: BaseScreen = GpsRatingAlert()

    override fun getKind(): BaseScreen {
        return content
    }

    /**
     * Closable only when at least AppConfig.instance.hourMillis has passed since the last showing, the user
     * needs a card reissue, and at least one card can be reissued.
     */
    override fun isClosable(): Boolean {
        if (startTime - endTime < AppConfig.instance.hourMillis) {
            return false
        }
        if (user == null) {
            return false
        }
        if (!user.isNeedReissueCard) {
            return false
        }
        val cards = user.cards
        // A null or empty card list makes this false.
        if (cards != null && !cards.isEmpty()) {
            return user.cards?.any { it.isCanBeReissued } == true
        }
        return false
    }

}
