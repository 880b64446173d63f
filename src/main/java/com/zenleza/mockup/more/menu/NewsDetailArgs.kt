/*
 * Carries an optional News between screens by turning it into JSON under one Bundle key and
 * parsing it back. A null news gives a Bundle without the key, and fromBundle turns that back into
 * NewsDetailArgs with a null news.
 */
package com.zenleza.mockup.more.menu

import android.os.Bundle
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.documents.model.News

class NewsDetailArgs(
    val news: News?
) {

    fun toBundle(): Bundle {
        val bundle = Bundle()
        news?.also {
            bundle.putString(BUNDLE_KEY, GsonUtils.gson.toJson(it))
        }
        return bundle
    }

    companion object Factory {
        val BUNDLE_KEY = "bundle_news"

        fun fromBundle(bundle: Bundle?): NewsDetailArgs {
            // A null bundle, a missing key, a null string or an empty string all give a null news
            // without calling the parser.
            val news = bundle?.takeIf { it.containsKey(BUNDLE_KEY) }
                ?.run {
                    getString(BUNDLE_KEY)
                        ?.takeIf(String::isNotEmpty)
                        ?.let { GsonUtils.gson.fromJson(it, News::class.java) }
                }
            return NewsDetailArgs(news)
        }
    }
}
