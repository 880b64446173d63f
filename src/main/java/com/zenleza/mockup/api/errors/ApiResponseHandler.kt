/*
 * Turns a ParamsHolder into an RxJava Single that hands its meta to a PurchaseFlow and emits one
 * of three things: the original holder, a holder rebuilt from a raw OkHttp response, or a mapped
 * error. When the first client action names an image, Picasso first fetches it from the static
 * endpoint. On success the bitmap is bound into the ServiceLocator under the bitmap key, and the
 * flow starts whether or not the load succeeds. Nothing runs until the Single is subscribed, and
 * each subscription starts its own flow.
 */
package com.zenleza.mockup.api.errors

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.zenleza.mockup.contracts.PurchaseFlow
import com.zenleza.mockup.contracts.ServiceLocator
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.config.AppConfig
import com.zenleza.mockup.restore.errors.RestoreException
import com.zenleza.mockup.core.utils.GsonUtils
import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.holder.ParamsHolder
import com.zenleza.mockup.model.ClientAction
import com.zenleza.mockup.model.ResponseAction
import com.zenleza.mockup.network.PicassoProvider
import com.zenleza.mockup.exceptions.NetworkUnavailableException
import com.zenleza.mockup.exceptions.ServiceUnavailableException
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.core.SingleOnSubscribe
import okhttp3.Response as RawResponse
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Response
import java.net.UnknownHostException
import java.util.Collections

open class ApiResponseHandler(private val errorInterceptor: PurchaseFlow,
                         private val converter: ApiResponseParser,
                         private val dataRepository: ServiceLocator) : ApiResponseHandler2() {

    /** The repositories' form: the request helpers of [ApiResponseHandler2] with the app's own services. */
    constructor() : this(DependencyLocator.find(), ApiResponseParser(), DependencyLocator.find())

    companion object {
        // Holders whose source error code is in this array pass true as the last argument of
        // startPurchase; any other code passes false.
        private val ignoredCodes = intArrayOf(10110)
        // Picasso keeps only weak references to targets, so each pending Target is held here until
        // its own callback removes it.
        private val pendingTargets: MutableSet<Target> = Collections.synchronizedSet(HashSet<Target>())
    }

    fun <T> fetchResponse(apiResponse: ParamsHolder<T>, clazz: Class<out T>): Single<ParamsHolder<T>> {
        // Only the first client action is read, and first() throws NoSuchElementException on an
        // empty list.
        val clientAction = Preconditions.requireNotNull(apiResponse.meta.clientActions?.first())

        // Without an image the flow starts directly on subscribe; with one, the image load runs
        // first.
        if (clientAction.image == null) {
            return createSingle(apiResponse, clazz)
        } else {
            return Single.create(ImageSingleSource(clientAction, apiResponse, clazz))
        }
    }

    // Reads the whole body into memory and wraps it in a new body
    private fun bufferBody(body: ResponseBody?): ResponseBody {
        val buffer = Buffer()
        body?.source()?.readAll(buffer)

        // A null body gives an empty body with no content type and length 0, because
        // Response.error needs a non-null body.
        return ResponseBody.create(body?.contentType(), body?.contentLength() ?: 0, buffer)
    }

    /**
     * For example, drawable "banner" gives staticEndpoint followed by "banner.png".
     */
    private fun buildImageUrl(drawable: String): String = AppConfig.instance.staticEndpoint + drawable + ".png"

    private fun loadImage(drawable: String, onBitmap: (Bitmap) -> Unit, onError: () -> Unit) {
        val picasso = PicassoProvider.createPicasso(ResourceUtils.appContext(), 5000)

        // lateinit lets both callbacks refer to the target they belong to; they only run after
        // this assignment, so the reference is set by then.
        lateinit var target: Target
        target = ImageCallback({ pendingTargets.remove(target); onError() },
                { pendingTargets.remove(target); onBitmap(it) })
        // Registered before loading so the target stays reachable while Picasso works; either
        // callback removes it.
        pendingTargets.add(target)
        picasso.load(buildImageUrl(drawable))
                .into(target)
    }

    private fun <T> parseResponse(source: RawResponse, response: ParamsHolder<T>, clazz: Class<out T>): ParamsHolder<T> {

        val retrofitResponse = if (source.isSuccessful) {
            // When the holder carries no value, the body is parsed as Unit instead of the holder's
            // value class.
            val type = if (response.value == null) Unit::class.java else response.valueClass

            Response.success<T>(
                    GsonUtils.fromJson<T>(source.body?.string(), type),
                    source)
        } else {
            // Unsuccessful responses keep an in-memory copy of their body for the converter to
            // read.
            Response.error<T>(bufferBody(source.body), source)
        }

        return converter.parseResponse(retrofitResponse, clazz)
    }

    private fun <T> createSingle(apiResponse: ParamsHolder<T>, clazz: Class<out T>): Single<ParamsHolder<T>> {
        return Single.create { emitter ->
            dispatchResponse(apiResponse, emitter, clazz)
        }
    }

    private fun <T> dispatchResponse(apiResponse: ParamsHolder<T>, emitter: SingleEmitter<ParamsHolder<T>>, clazz: Class<out T>) {
        errorInterceptor.startPurchase(apiResponse.meta,
                { response, type ->
                    when(type) {
                        // Only REPLACE swaps in the parsed raw response; any other action emits
                        // the input holder unchanged.
                        ResponseAction.REPLACE -> emitter.onSuccess(parseResponse(response, apiResponse, clazz))
                        else -> emitter.onSuccess(apiResponse)
                    }
                },
                { emitter.onError(RestoreException.UnknownException) },
                { error ->
                    val old = when (error) {
                        is UnknownHostException -> NetworkUnavailableException()
                        // An unknown host becomes NetworkUnavailableException and a null error
                        // becomes ServiceUnavailableException, so subscribers never get a null
                        // throwable; any other error passes through as is.
                        null -> ServiceUnavailableException()
                        else -> error
                    }
                    emitter.onError(old)
                },
                ignoredCodes.contains(apiResponse.source.errorCode)
        )
    }

    /**
     * Inner so it can call the outer loadImage and dispatchResponse with this subscription's
     * emitter.
     */
    private inner class ImageSingleSource<T> constructor(private val clientAction: ClientAction,
                                                         private val apiResponse: ParamsHolder<T>,
                                                         private val clazz: Class<out T>) : SingleOnSubscribe<ParamsHolder<T>> {

        override fun subscribe(emitter: SingleEmitter<ParamsHolder<T>>) {
            // A failed image load is not an error here: the flow still starts, just without a
            // bound bitmap.
            loadImage(
                drawable = Preconditions.requireNotNull(clientAction.image),
                onBitmap = {
                    dataRepository
                            .bind(ServiceLocator.DataKey.bitmapKey(), it)
                    dispatchResponse(apiResponse, emitter, clazz)
                },
                onError = { dispatchResponse(apiResponse, emitter, clazz) })
        }
    }

    /**
     * Adapts Picasso's Target to two lambdas; the placeholder stage is ignored.
     */
    private class ImageCallback constructor(private val onError: () -> Unit, private val onBitmap: (Bitmap) -> Unit) : Target {

        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom?) {
            onBitmap(bitmap)
        }

        override fun onBitmapFailed(e: Exception?, errorDrawable: Drawable?) {
            onError()
        }

        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
    }
}
