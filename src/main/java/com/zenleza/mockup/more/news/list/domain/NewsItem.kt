/*
 * Wraps one News item for the list. As a plain class, it compares by identity.
 */
package com.zenleza.mockup.more.news.list.domain

import com.zenleza.mockup.documents.model.News

class NewsItem(val news: News)
