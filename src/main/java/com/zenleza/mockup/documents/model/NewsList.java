/*
 * Gson model wrapping the JSON "news" array of News items; getNews returns that list as it was
 * stored.
 */
package com.zenleza.mockup.documents.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class NewsList {

    @SerializedName("news")
    @NotNull
    private List<News> news;

    @NotNull
    public final List<News> getNews() {
        return news;
    }

}
