/*
 * Polls an operation's status for a screen until the reply is final, polling stops, or an error
 * ends it. onCreateShown shows in-progress text and starts the first request with no delay. Later
 * requests wait retryInterval seconds and continue while isStatusPending says so, pollCount stays
 * below maxAttempts and the model is not paused. Subclasses supply the input, handle each status
 * and error, and decide what happens when polling stops. syncUserAndOpenResultScreen stores a
 * status in the scope and opens the result screen.
 */
package com.zenleza.mockup.modules.payments.common.status

import clientapp.swiftcom.org.R
import com.zenleza.mockup.contracts.StatusSource
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.transfer.PaymentStatusRetryDelegate
import com.zenleza.mockup.model.transfer.UploadStatus as OperationStatus
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.modules.payments.common.status.invoicecheck.AsyncMapper
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.analytics3.ScreenFactory.PaymentsResultHolderScreen
import com.zenleza.mockup.scope.Scope
import com.zenleza.mockup.logging.LogDispatcher
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.core.Single
import java.util.concurrent.TimeUnit
import ru.terrakok.cicerone.Router

abstract class OperationStatusViewModel<I, O>(
    private val syncUserInteractor: StatusSource = DependencyLocator.resolve(StatusSource::class.java, null, null),
    protected val paymentStatusRetryDelegate: PaymentStatusRetryDelegate = DependencyLocator.resolve(PaymentStatusRetryDelegate::class.java, null, null),
    private val statusInteractor: AsyncMapper<I, O>,
    protected val router: Router,
    protected val scope: Scope
) : UpdatesViewModel<Any, StatusUpdate>(){

    /**
     * Both values are read from the delegate when the object is built, and subclasses may override
     * them. retryInterval is in seconds, because pollStatus passes it to Single.timer with
     * TimeUnit.SECONDS.
     */
    open val maxAttempts: Int = paymentStatusRetryDelegate.maxAttempts
    open val retryInterval: Int = paymentStatusRetryDelegate.retryInterval

    abstract val inputData: I?
    private var pollCount = 0

    /**
     * Nothing in this class ever changes this flag. A subclass can stop polling by overriding
     * isPaused.
     */
    private var paused = false

    /**
     * Handles every status received while polling
     */
    abstract fun finalStatus(status: O)
    abstract fun onStatusError(throwable: Throwable?)
    abstract fun onPollingStopped()

    open fun shouldRetryOnError() = false
    open fun hasInput(data: I?) = data != null
    open fun showInProgress() {
        postViewUpdateDefault(StatusUpdate.TitleUpdate(R.string.payments_result_in_progress))
        postViewUpdateDefault(StatusUpdate.SubtitleUpdate(R.string.payments_result_in_progress_hint))
    }

    protected open fun storeStatusAndNavigate(operationStatus: OperationStatus) {
        // The key is the string form of the type captured by StatusTypeToken. Every call therefore
        // builds the same key for UploadStatus.
        StatusTypeToken().toString().also { key -> scope.setValue(key, operationStatus) }

        router.navigateTo(PaymentsResultHolderScreen(scope.id.toBundle()))
    }

    protected fun syncUserAndOpenResultScreen(status: OperationStatus, statusProcessor: ((OperationStatus) -> Unit)? = null) {
        // The two-argument callback runs on both success and error, and it ignores both values.
        // The result screen opens whether or not the user sync succeeded.
        bindToLifecycle(syncUserInteractor.observeStatus().subscribe { _, _ ->
            statusProcessor?.invoke(status)
            storeStatusAndNavigate(status)
        })
    }

    open fun isPaused(): Boolean = paused

    override fun onCreateShown() {
        showInProgress()
        tryCheckStatus()
    }

    /**
     * Check whether it is time for another request or OperationStatusViewModel is paused
     * and proceed further
     */
    private fun tryCheckStatus(delay: Int = 0) {
        // For example, with maxAttempts 3, three pending replies raise pollCount to 3.
        // onPollingStopped then runs instead of a fourth request.
        if (pollCount < maxAttempts && !isPaused())
            startPolling(delay)
        else
            onPollingStopped()
    }

    /**
     * Requests the operation status for the current input, or leaves the screen when there is none
     */
    private fun startPolling(delay: Int) {
        val data = inputData

        if (hasInput(data)) {
            // hasInput has already checked data, so this !! holds as long as hasInput rejects
            // null.
            pollStatus(data!!, delay)
        } else {
            router.exit()
        }
    }

    /**
     * Requests the status after the given delay in seconds and schedules the next attempt
     */
    private fun pollStatus(data: I, delay: Int) {
        // On the first call the delay is 0, so the timer fires at once. Replies are handled on the
        // Android main thread.
        bindToLifecycle(Single.timer(delay.toLong(), TimeUnit.SECONDS)
            .flatMap { statusInteractor.execute(data) }
            .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe({
                finalStatus(it)
                // finalStatus runs before this increment, so it still sees the old count. Only
                // successful replies are counted.
                pollCount++
                if (isStatusPending(it)) {
                    tryCheckStatus(retryInterval)
                }
            }, {
                LogDispatcher.instance.logMessage(it)
                // Retries after an error do not raise pollCount, so maxAttempts does not count
                // them.
                if (shouldRetryOnError()) {
                    tryCheckStatus(retryInterval)
                } else {
                    onStatusError(it)
                }
            }))
    }

    abstract fun isStatusPending(status: O): Boolean

    /**
     * The subclass lets Gson's TypeToken capture UploadStatus as its type argument.
     */
    private class StatusTypeToken : TypeToken<OperationStatus>()
}
