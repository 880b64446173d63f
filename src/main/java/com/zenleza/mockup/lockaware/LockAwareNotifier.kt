package com.zenleza.mockup.lockaware

import com.zenleza.mockup.contracts.NotificationRepository
import com.zenleza.mockup.contracts.Notifier
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.model.UnreadNotifications
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import java.util.concurrent.TimeUnit

class LockAwareNotifier : Notifier {

    private val repository: NotificationRepository = DependencyLocator.resolve(NotificationRepository::class.java, null, null)
    private val disposables = CompositeDisposable()
    private var pendingNotification: Disposable? = null

    override fun checkNotifications(mergeObservable: Single<out Any>) {
        // A check is still running
        if (disposables.size() != 0) {
            return
        }

        // After mergeObservable succeeds, waits 1000 ms before querying the repository.
        pendingNotification = subscribeMaybe(mergeObservable
                .delay(1000L, TimeUnit.MILLISECONDS)
                .flatMap {
                    return@flatMap repository.observeNotifications()
                },
                onSuccess = {
                    pendingNotification?.also {
                        // Removing the finished check empties the set so the next call can start a
                        // new one.
                        disposables.remove(it)
                    }
                    postNotification(it.unreaded)
                },
                onError = {
                    LogDispatcher.logError(it)
                    pendingNotification?.also {
                        // Errors also free the slot, otherwise later checks would never run.
                        disposables.remove(it)
                    }
                })
        disposables.add(pendingNotification!!)
    }

    /**
     * Disposes any pending check and empties the set so a new check can start.
     */
    override fun dismissNotifications() = disposables.clear()

    fun postNotification(unreadNotifications: UnreadNotifications?) {
        // A null count posts nothing.
        unreadNotifications?.also { EventBus.getDefault().post(it) }
    }

}
