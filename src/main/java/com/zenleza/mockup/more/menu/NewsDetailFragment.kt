/*
 * Shows one news item's title, body and relative time on a screen with its own toolbar, whose
 * share action passes the title and body text to the presenter. The view fields are looked up in
 * onViewCreated, while content arrives later through onDocumentChanged. That call writes to the
 * lateinit view fields, so it must come after the view is created.
 */
package com.zenleza.mockup.more.menu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.zenleza.mockup.base.BaseScreen
import com.zenleza.mockup.core.utils.applyTopInsetAsPadding
import com.zenleza.mockup.core.utils.inflateToolbarMenu
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.more.R
import org.ocpsoft.prettytime.PrettyTime

class NewsDetailFragment : BaseScreen(), DocumentListener {

    private var news: News? = null

    lateinit var presenter: MessageListener
    private lateinit var bodyView: TextView
    private lateinit var titleView: TextView
    private lateinit var timeView: TextView

    override fun useActionBar() = false

    private fun setupToolbar(title: String?) {
        val toolbar = rootView.findViewById<Toolbar>(R.id.toolbar)
        setWindowFlag(false)
        toolbar.applyTopInsetAsPadding()

        // A null title leaves the toolbar title empty.
        toolbar.title = title ?: ""
        toolbar.setNavigationIcon(R.drawable.ic_back_white)
        toolbar.setNavigationOnClickListener {
            uiContext.dialog?.onBackPressed()
        }

        toolbar.inflateToolbarMenu(R.menu.common_share_always_visible)

        // Every menu item click takes this path, whichever item was pressed, and returning true
        // marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            // A missing title or body becomes an empty string, so the separator is always present;
            // for example, title "A" with a null body gives "A" followed by two newlines.
            val text = "${news?.title ?: ""}\n\n${news?.body ?: ""}"
            presenter.showMessage(text)
            true
        }
    }

    /**
     * Each call runs setupToolbar again, so the toolbar title and listeners are set anew from the
     * latest document.
     */
    override fun onDocumentChanged(document: News?) {
        news = document
        setupToolbar(news?.title)
        bodyView.text = news?.body
        titleView.text = news?.title
        // A null date sets null text; otherwise PrettyTime formats the date relative to the
        // current time.
        timeView.text = news?.date?.let { PrettyTime().format(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(com.zenleza.mockup.more.R.layout.fragment_news_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bodyView = view.findViewById(R.id.body)
        titleView = view.findViewById(R.id.title)
        timeView = view.findViewById(R.id.time)
    }
}
