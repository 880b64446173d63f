package com.zenleza.mockup.settings.twofactor.confirmation.ga.ui

import com.zenleza.mockup.mvp.arch.state.Stateful

/**
 * Возможные изменения состояния экрана ввода кода Google Authenticator
 *
 */
sealed class GaUpdate : Stateful {

    /**
     * Введён код
     */
    class CodeUpdate(val code: String) : GaUpdate()

    /**
     * Пока в процессе подтверждения введённого кода
     *
     * @param visible [Boolean] true, если нужно показывать, false - если нужно скрывать
     */
    class ProgressUpdate(val visible: Boolean) : GaUpdate()

    /**
     * Состояние кнопок
     *
     * @param enabled [Boolean] true, если нужно активировать, false - если нужно деактивировать
     */
    class ButtonsUpdate(val enabled: Boolean) : GaUpdate()

}
