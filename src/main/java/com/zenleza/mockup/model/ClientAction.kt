/*
 * Gson model of one client action: a titled message with buttons.
 */
package com.zenleza.mockup.model

import com.google.gson.annotations.SerializedName

/**
 * Button's own order puts buttons without an action first, so sorting this list follows that rule.
 */
data class ClientAction(
	@SerializedName("type")
	val type: String,

	@SerializedName("id")
	val id: Int,

	@SerializedName("title")
	val title: String,

	@SerializedName("body")
	val body: String,

	@SerializedName("buttons")
	val buttons: List<Button>,

	@SerializedName("image")
	val image: String?
)
