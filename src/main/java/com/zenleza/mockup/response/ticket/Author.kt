/*
 * Holds one ticket author's alias, photo URL and id, each nullable and defaulting to null.
 */
package com.zenleza.mockup.response.ticket

import com.google.gson.annotations.SerializedName

data class Author(
    @SerializedName("alias")
    val alias: String? = null,
    @SerializedName("photoUrl")
    val photoUrl: String? = null,
    @SerializedName("authorId")
    val authorId: Long? = null
)
