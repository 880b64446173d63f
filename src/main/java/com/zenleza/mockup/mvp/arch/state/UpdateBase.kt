package com.zenleza.mockup.mvp.arch.state

import com.zenleza.mockup.scope.ScopeId

sealed class UpdateBase: Stateful {
    /**
     * Strategies compare entries by class, so two instances of one subclass count as the same kind
     * regardless of fields.
     */
    object ResetUpdate: UpdateBase()
    class ScopeUpdate(val scopeId: ScopeId): UpdateBase()
    object PauseUpdate: UpdateBase()
    object ResumeUpdate: UpdateBase()
    object CancelUpdate: UpdateBase()
    class ToggleUpdate(val enabled: Boolean): UpdateBase()
    class VisibilityUpdate(val visible: Boolean): UpdateBase()
    class TextUpdate(val text: String?): UpdateBase()
    class LabeledFlagUpdate(val title: String?, val enabled: Boolean): UpdateBase()
    class LabeledFlagDefaultUpdate(val title: String?, val enabled: Boolean = false): UpdateBase()
}
