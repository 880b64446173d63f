/*
 * Defines the only user action: opening a shortcut with a template summary that may be null.
 */
package com.zenleza.mockup.transfer.business.shortcut

import com.zenleza.mockup.template.TemplateSummary

sealed class ShortcutAction {
    class Open(val data: TemplateSummary?) : ShortcutAction()
}
