package com.zenleza.mockup.settings.redesign.notifications

import com.zenleza.mockup.items.SettingKey

/**
 * Представляет возможные действия со стороны пользователя для [NotificationsViewModel].
 */
sealed class NotificationsAction {

    /**
     * @property enabled Нужно ли включить отправку смс?
     */
    class CardOperationToggle(val enabled: Boolean) : NotificationsAction()


    /**
     * @property parentId Идентификатор родительского элемента
     * @property id Идентификатор дочернего элемента
     * @property emailChanged Изменено ли получение уведомлений по почте?
     * @property pushChanged Изменено ли получение пуш-уведомлений?
     */
    class SettingChanged(
        val parentId: SettingKey,
        val id: SettingKey,
        val emailChanged: Boolean,
        val pushChanged: Boolean,
        val enabled: Boolean
    ) :
        NotificationsAction()
}
