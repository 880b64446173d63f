/*
 * Drives a screen that either creates a new affiliate link or changes an existing one. When the
 * arguments carry a JSON-encoded AffiliateLink, restoring state switches to edit mode and fills
 * the view. dismiss then closes without a call, sends an update, or sends a create. Each success
 * posts a LinksChangedEvent on the default EventBus and closes the screen.
 */
package com.zenleza.mockup.affiliate.link

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter
import com.zenleza.mockup.base.ProgressView2
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.core.utils.SingleBundle
import com.zenleza.mockup.partner.finance.PartnerLinkRequest
import com.zenleza.mockup.partner.redirect.PartnerRedirect
import com.zenleza.mockup.format.ClipboardHelper
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.profile.R
import com.zenleza.mockup.affiliate.partner.list.event.LinksChangedEvent as AffiliateLinksChangedEvent
import com.zenleza.mockup.affiliate.link.model.AffiliateLink

class EditLinkPresenter : BasePresenter(), ContactCallback {

    /**
     * This is true only after the arguments carried a link, and it makes dismiss update rather
     * than create.
     */
    private var isEditing: Boolean = false
    private lateinit var linkForEditing: AffiliateLink
    /**
     * Holds the link code at load time; dismiss skips the network call when the title still equals
     * it.
     */
    private var initialUrl = ""

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        args?.let {
            // Non-null args that are empty, lack SingleBundle.key or decode to null throw
            // IllegalStateException. Null args leave the screen in create mode.
            linkForEditing = (if (!it.isEmpty && it.containsKey(SingleBundle.key)) {
                GsonUtils.fromJson<AffiliateLink>(it.getString(SingleBundle.key), AffiliateLink::class.java)
            } else {
                null
            }) ?: throw IllegalStateException("Invalid extras")
            isEditing = true
            view.showItems(linkForEditing)
            initialUrl = linkForEditing.linkCode
        }
    }

    /**
     * Copies the given url to the system clipboard, then shows the shared copied message.
     */
    override fun showMessage(url: String) {
        ClipboardHelper.copyToClipboard(ResourceUtils.appContext(), url)
        view.showPendingMessage(ResourceUtils.getString(R.string.content_common_clipboard_copied))
    }

    /**
     * Reads both view fields, then chooses a path. In edit mode an unchanged title closes at once.
     * Otherwise update or create runs, with the progress UI shown until the result arrives.
     */
    override fun dismiss() {
        val title = view.title
        val subtitle = view.subtitle
        progressAnimationUi.showEmpty()
        if (isEditing) {
            if (initialUrl == title) {
                navigator.close()
                return
            }
            bindToLifecycle(interactor.observeRecord(linkForEditing.linkId, PartnerLinkRequest(title))
                    .subscribeCompletable({
                        progressAnimationUi.hideEmpty()
                        view.showTopSnackbar(ResourceUtils.getString(R.string.bonus_partner_link_update_success), 2, 500L)
                        // Posted before closing so that listeners holding the link list can reload
                        // it; the create branch does the same.
                        org.greenrobot.eventbus.EventBus.getDefault().post(AffiliateLinksChangedEvent())
                        navigator.close()
                    }, {
                        progressAnimationUi.hideEmpty()
                        // On failure the screen stays open and only the error message is shown.
                        view.showSnackbar(it.message)
                    }))
        } else {
            bindToLifecycle(interactor.observeAccount(PartnerRedirect(title, subtitle))
                    .subscribeCompletable({
                        progressAnimationUi.hideEmpty()
                        view.showTopSnackbar(ResourceUtils.getString(R.string.bonus_partner_link_create_success), 2, 500L)
                        org.greenrobot.eventbus.EventBus.getDefault().post(AffiliateLinksChangedEvent())
                        navigator.close()
                    }, {
                        progressAnimationUi.hideEmpty()
                        view.showSnackbar(it.message)
                    }))
        }
    }

    /**
     * Must be set before dismiss runs, as must navigator, view and progressAnimationUi; view is
     * already used in onRestoreState.
     */
    lateinit var interactor: ContactRepository

    lateinit var navigator: EditLinkNavigator

    lateinit var view: ContactView

    lateinit var progressAnimationUi: ProgressView2
}
