/*
 * Wraps the remote notification-settings, device-status and verification-method calls as RxJava
 * Single or Completable values. Each method builds its request first, then inside Single.defer
 * checks the app lock. If the app is locked, it waits for the first unlock event before handing
 * the request to mapResponses. The lock check runs on every subscription, so resubscribing checks
 * the lock again. Wrapped results are then either read directly through success, data and error,
 * or passed to successOrError or completeOrError. fetchStatusPair runs the settings and
 * device-status requests together and merges their outcomes into one pair.
 */
package com.zenleza.mockup.settings.redesign.notifications

import com.zenleza.mockup.api.errors.ApiResponseHandler2
import com.zenleza.mockup.contracts.FeedRepository
import com.zenleza.mockup.core.domain.model.common.VerificationMethod
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.notification.NotificationSettings
import com.zenleza.mockup.notification.NotificationSettingsList
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

class NotificationSettingsRepositoryImpl : FeedRepository, ApiResponseHandler2() {

    override fun fetchStatusPair(deviceId: String): Single<Pair<Boolean, NotificationSettingsList>> {
        // The request object is built as soon as the method is called, but mapResponses only runs
        // when the deferred Single is subscribed.
        val notificationSettingsService = rest.getPushGroupSettings()
        // While the app is locked, the request waits for the next unlock before it runs.
        val getNotificationSettings = Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                // firstOrError takes a single unlock emission; if unlockEvents completes without
                // emitting, this Single fails with NoSuchElementException instead of sending the
                // request.
                appLockManager.unlockEvents().doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }.firstOrError().flatMap {
                    mapResponses(notificationSettingsService, true, NotificationSettingsList::class.java)
                }
            } else {
                mapResponses(notificationSettingsService, true, NotificationSettingsList::class.java)
            }
        }

        // Only the success flag of this response is used later, because it is mapped to Unit.
        val deviceRequiresVerificationService = rest.getDeviceStatus(deviceId)
        val deviceRegistrationStatus = Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockManager.unlockEvents().doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }.firstOrError().flatMap {
                    mapResponses(deviceRequiresVerificationService, true, Unit::class.java)
                }
            } else {
                mapResponses(deviceRequiresVerificationService, true, Unit::class.java)
            }
        }
        // zip waits for both responses, and the lambda swaps them, so first is the device-status
        // result and second is the settings result.
        return Single.zip(getNotificationSettings, deviceRegistrationStatus, { a, b -> b to a }).flatMap {
            // A failed settings response goes to loadDeviceSession with its error, and the
            // device-status outcome is ignored in that case.
            if (!it.second.success) {
                loadDeviceSession(it.second.error)
            } else {
                // For example, device status failed but settings succeeded gives (false, settings
                // list); a device-status failure alone is reported as false, not as an error.
                Single.just(it.first.success to it.second.data)
            }
        }
    }

    override fun loadSettings(): Single<NotificationSettingsList> {
        val request = rest.getPushGroupSettings()
        return Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockManager.unlockEvents().doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }.firstOrError().flatMap {
                    mapResponses(request, true, NotificationSettingsList::class.java)
                }
            } else {
                mapResponses(request, true, NotificationSettingsList::class.java)
            }
        }.flatMap {
            // successOrError receives the whole wrapped response and decides whether the Single
            // emits the list or fails.
            successOrError(it)
        }
    }

    override fun isSubscribed(deviceId: String): Single<Boolean> {
        val request = rest.getDeviceStatus(deviceId)
        return Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockManager.unlockEvents().doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }.firstOrError().flatMap {
                    mapResponses(request, true, Unit::class.java)
                }
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }.flatMap {
            // Only the success flag is emitted and the error field is not read, so a failed status
            // response surfaces as false.
            Single.just(it.success)
        }
    }

    override fun saveSettings(type: VerificationMethod): Completable {
        // Only the method's value field is sent to the server.
        val request = rest.changeVerificationMethod(type.value)
        return Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockManager.unlockEvents().doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }.firstOrError().flatMap {
                    mapResponses(request, true, Unit::class.java)
                }
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }.flatMapCompletable {
            // completeOrError turns the wrapped Unit response into completion or an error.
            completeOrError(it)
        }
    }

    override fun updateItem(group: NotificationSettings): Completable {
        // The whole settings group is passed to setPushGroup as one object.
        val request = rest.setPushGroup(group)
        return Single.defer {
            if (appLockManager.isLocked()) {
                LogDispatcher.d("App is locked. Delaying the request.")
                appLockManager.unlockEvents().doOnNext { LogDispatcher.d("App is unlocked. Resuming the request.") }.firstOrError().flatMap {
                    mapResponses(request, true, Unit::class.java)
                }
            } else {
                mapResponses(request, true, Unit::class.java)
            }
        }.flatMapCompletable {
            completeOrError(it)
        }
    }
}
