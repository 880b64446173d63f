package com.zenleza.mockup.network.interceptor

import android.annotation.SuppressLint
import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.User
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.network.StringResourceIds
import com.zenleza.mockup.exceptions.ApiException
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.util.Locale

/**
 * Post-processing of successful "v1/user" responses
 *
 * The following cases are addressed:
 *  1. A response without content type and body is returned as a rebuilt copy.
 *  2. If any balance of the user's e-wallets is not succeeded, an [ApiException] is thrown.
 *  Otherwise the response is rebuilt with the body content that was read.
 */
internal class ResponseValidator : ResponseInterceptor {

    @SuppressLint("DefaultLocale")
    override fun intercept(request: Request, response: Response): Response? {
        // Null here and for other URLs lets the handler chain keep the original response.
        return if (response.isSuccessful) {
            // Lowercased, so the suffix match ignores case.
            val url = request.url.toString().lowercase(Locale.getDefault())
            if (url.endsWith("v1/user")) {
                val body = response.body
                val mediaType = body?.contentType()
                val content = body?.string()
                // Nothing to check, so a rebuilt copy with an empty body is returned.
                if (mediaType == null && content.isNullOrEmpty()) {
                    response.newBuilder().body(ResponseBody.create(mediaType, content ?: "")).build()
                } else {
                    // Gson yields null for empty content, so the balance check is skipped and the
                    // response is still rebuilt.
                    val user = GsonUtils.gson.fromJson(content, User::class.java)
                    if (user != null) {
                        val balances = mutableListOf<Balance>()
                        // Wallets with null or empty balances add nothing.
                        user.walletList?.forEach { wallet ->
                            wallet.balances?.takeIf { it.isNotEmpty() }?.let {
                                balances.addAll(it.filterNotNull())
                            }
                        }

                        // No balances at all never throws; one balance that is not succeeded fails
                        // the whole call.
                        if (balances.isNotEmpty() && balances.any { !it.isSucceeded }) {
                            throw ApiException(ResourceUtils.getString2(StringResourceIds.sync_failed))
                        }
                    }

                    // The returned response carries the content read above as its body, with the
                    // original media type.
                    return response.newBuilder().apply {
                        body(ResponseBody.create(mediaType, Preconditions.requireNotNull(content)))
                    }.build()
                }
            } else {
                null
            }
        } else {
            null
        }
    }
}
