/*
 * Fetches the address list, fetches one address by id and deletes an address, each as an RxJava
 * Single built from a request that serviceConfig supplies. All three share one flow: when the
 * Single is subscribed, the lock state of settingsService is checked, and if the app is locked the
 * request waits for the first unlock emission before mapResponses runs it. The mapped response
 * then goes through successOrError2, and for the two reads a small extractor object unwraps the
 * payload from the response wrapper. Nothing runs until the returned Single is subscribed.
 */
package com.zenleza.mockup.address

import com.zenleza.mockup.account.address.AddressResponse
import com.zenleza.mockup.account.address.AddressesResponse
import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.core.domain.model.common.AddressInfo
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.repository2.ItemRepository
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleSource
import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

open class AddressRepository : ApiResponseHandler2(), ItemRepository {
    override fun getItems(): Single<List<AddressInfo>> {
        // with makes the request the receiver, so this inside the lambdas is that request.
        return with(serviceConfig.getAddresses()) {
            // defer moves the lock check to each subscription, so a Single that is subscribed
            // again or retried checks the lock anew instead of using the state from when getItems
            // was called.
            Single.defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.logThrowable("App is locked. Delaying the request.")
                    // firstOrError resumes on the first unlock only; if the unlock stream
                    // completes without emitting, the Single fails with NoSuchElementException.
                    settingsService.observeUnlock().doOnNext(AddressListUnlockLogger).firstOrError().flatMap {
                        mapResponses(this, true, AddressesResponse::class.java)
                    }
                } else {
                    mapResponses(this, true, AddressesResponse::class.java)
                }
            }.flatMap {
                successOrError2(it).flatMap(AddressListExtractor)
            }
        }
    }

    override fun getItemById(id: Int): Single<AddressInfo> {
        return with(serviceConfig.getAddress(id)) {
            Single.defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.logThrowable("App is locked. Delaying the request.")
                    settingsService.observeUnlock().doOnNext(AddressUnlockLogger).firstOrError().flatMap {
                        mapResponses(this, true, AddressResponse::class.java)
                    }
                } else {
                    mapResponses(this, true, AddressResponse::class.java)
                }
            }.flatMap {
                successOrError2(it).flatMap(AddressExtractor)
            }
        }
    }

    /**
     * The position argument is passed straight to deleteAddress; nothing here turns it into
     * another value.
     */
    override fun deleteItem(position: Int): Single<Unit> {
        return with(serviceConfig.deleteAddress(position)) {
            Single.defer {
                if (settingsService.isLocked()) {
                    LogDispatcher.logThrowable("App is locked. Delaying the request.")
                    settingsService.observeUnlock().doOnNext(UnitUnlockLogger).firstOrError().flatMap {
                        mapResponses(this, true, Unit::class.java)
                    }
                } else {
                    mapResponses(this, true, Unit::class.java)
                }
            }.flatMap {
                // No extractor here; the Unit result of successOrError2 is returned as is.
                successOrError2(it)
            }
        }
    }

    /**
     * The three loggers do the same thing; each is a stateless singleton, so no new Consumer is
     * allocated per request.
     */
    private object AddressListUnlockLogger : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    private object AddressUnlockLogger : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    private object UnitUnlockLogger : Consumer<Unit> {
        override fun accept(t: Unit) {
            LogDispatcher.logThrowable("App is unlocked. Resuming the request.")
        }
    }

    /**
     * Stateless singletons that lift the wrapped field into a Single for flatMap.
     */
    private object AddressExtractor : Function<AddressResponse, SingleSource<AddressInfo>> {
        override fun apply(r: AddressResponse): SingleSource<AddressInfo> {
            return Single.just(r.address)
        }
    }

    private object AddressListExtractor : Function<AddressesResponse, SingleSource<List<AddressInfo>>> {
        override fun apply(r: AddressesResponse): SingleSource<List<AddressInfo>> {
            return Single.just(r.addresses)
        }
    }
}
