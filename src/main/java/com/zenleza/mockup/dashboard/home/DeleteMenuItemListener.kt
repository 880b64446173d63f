package com.zenleza.mockup.dashboard.home

import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import org.greenrobot.eventbus.EventBus

/**
 * The delete item of an external card's menu: posts the card held in the button's tag, and the
 * home screen asks for confirmation before removing it.
 */
class DeleteMenuItemListener(private val button: View) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val card = button.tag as? ExternalCard ?: return false
        EventBus.getDefault().post(ExternalCardModel(card))
        return true
    }
}
