/*
 * When state is restored, it reads the news from its screen args and pushes it to the view. It
 * also forwards share text from the view to the navigator's showTitle.
 */
package com.zenleza.mockup.more.menu

import android.os.Bundle
import com.zenleza.mockup.base.BasePresenter

class NewsDetailPresenter : BasePresenter(), MessageListener {

    lateinit var navigator: TitleListener
    lateinit var view: DocumentListener

    override fun onRestoreState(state: Bundle?) {
        super.onRestoreState(state)
        NewsDetailArgs.fromBundle(args)
            .apply {
                view.onDocumentChanged(news)
            }
    }

    override fun showMessage(message: String) {
        navigator.showTitle(message)
    }
}
