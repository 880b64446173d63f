/*
 * Gson-mapped unread counts for news, transactions, system events and support tickets; each count
 * stays null when its key is absent from the JSON.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

data class UnreadNotifications(
    @SerializedName("newsCount")            var newsCount: Int? = null,
    @SerializedName("transactionsCount")    var transactionsCount: Int? = null,
    @SerializedName("systemEventsCount")    var systemEventsCount: Int? = null,
    @SerializedName("supportTicketsCount")  var supportTicketsCount: Int? = null
)
