/*
 * Feeds a RecyclerView with news rows. When the list is not empty, one extra footer row shows
 * either a pagination layout or a retry layout. The owner changes items, isMoreAvailable and
 * isErrorShown directly and must notify the adapter itself, since getItemCount and getItemViewType
 * read these fields on each call. Row clicks and retry clicks leave the adapter only as EventBus
 * posts carrying a NewsItem or a ListDomainUtils. Picasso is created when the adapter is attached,
 * so images load only after that.
 */
package com.zenleza.mockup.more.news.data

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.documents.model.News
import com.zenleza.mockup.more.R
import com.zenleza.mockup.more.news.list.domain.ListDomainUtils
import com.zenleza.mockup.more.news.list.domain.NewsItem
import com.zenleza.mockup.more.view.RoundedBitmapTransformation
import com.zenleza.mockup.network.PicassoProvider
import com.squareup.picasso.Picasso

class NewsAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    val items = mutableListOf<News>()
    /**
     * Null until onAttachedToRecyclerView; while it is null, bind loads no image for news that has
     * one.
     */
    var picasso: Picasso? = null
        private set

    /**
     * With items present, either flag adds the footer row, and isErrorShown picks the retry layout
     * over the pagination layout.
     */
    var isMoreAvailable = false
    var isErrorShown = false

    /**
     * View type ids; any other value makes onCreateViewHolder throw.
     */
    private val TYPE_ITEM = 1
    private val TYPE_PAGINATION = 2
    private val TYPE_ERROR = 3

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        picasso = PicassoProvider.createPicasso(recyclerView.context)
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            // Every position past the last news item is the footer; isErrorShown wins over
            // pagination.
            position > items.size - 1 -> if (isErrorShown) TYPE_ERROR else TYPE_PAGINATION
            else -> TYPE_ITEM
        }
    }

    // One extra footer row for the pagination progress or the retry item
    override fun getItemCount(): Int =
        when {
            // An empty list shows no footer even if a flag is set. E.g. 20 items with
            // isMoreAvailable gives 21 rows; with neither flag, 20.
            items.isEmpty() -> 0
            isMoreAvailable || isErrorShown -> items.size + 1
            else -> items.size
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val itemViewType = getItemViewType(position)
        // Footer rows need no binding, because their content comes from the layout and the retry
        // listener is set once when the holder is created.
        if (itemViewType == TYPE_ITEM) {
            val viewHolder = holder as NewsViewHolder
            viewHolder.bind(items[position])
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ITEM -> NewsViewHolder(inflater.inflate(R.layout.news_item, parent, false))
            TYPE_PAGINATION -> PaginationViewHolder(
                inflater.inflate(
                    R.layout.news_pagination,
                    parent,
                    false
                )
            )
            TYPE_ERROR -> ErrorViewHolder(
                inflater.inflate(
                    R.layout.news_pagination_error,
                    parent,
                    false
                )
            ).apply {
                // Each click posts a new ListDomainUtils to the default EventBus, so whichever
                // subscriber listens for it decides what happens.
                itemView.findViewById<View>(R.id.retry).setOnClickListener {
                    org.greenrobot.eventbus.EventBus.getDefault().post(ListDomainUtils())
                }
            }
            else -> throw IllegalStateException("unknown view type")
        }
    }

    inner class NewsViewHolder internal constructor(private val rootView: View) :
        RecyclerView.ViewHolder(rootView) {

        /**
         * The default-locale date instance shows an absolute date, unlike the detail screen's
         * relative time.
         */
        private val dateFormatter = java.text.DateFormat.getDateInstance()
        private val titleView = rootView.findViewById<TextView>(R.id.title)
        private val timeView = rootView.findViewById<TextView>(R.id.time)
        private val iconView = rootView.findViewById<ImageView>(R.id.icon)


        fun bind(news: News) {
            titleView.text = news.title.orEmpty()
            // A null date shows empty text.
            timeView.text = news.date?.let { dateFormatter.format(it) }.orEmpty()
            rootView.setOnClickListener { org.greenrobot.eventbus.EventBus.getDefault().post(NewsItem(news)) }
            // A null or empty img shows the placeholder without a network load. Otherwise img is
            // appended to AppConfig's domain string as it is, with no separator added.
            if (news.img.isNullOrEmpty()) {
                iconView.setImageResource(R.drawable.ic_placeholder_white)
            } else {
                picasso?.load(AppConfig.instance.domain + news.img)?.apply {
                    placeholder(R.drawable.ic_placeholder_white)
                    error(R.drawable.ic_placeholder_white)
                    // The transformation receives 2 dp converted to pixels for this device, plus
                    // 0.
                    transform(
                        RoundedBitmapTransformation(
                            DeviceUtils.dpToPx(
                                rootView.context,
                                2
                            ), 0
                        )
                    )
                    into(iconView)
                }
            }
        }
    }

    /**
     * The footer holders keep no state and only wrap their inflated layouts.
     */
    class PaginationViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
    class ErrorViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
