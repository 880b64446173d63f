/*
 * Uploads a subclass-supplied set of files, up to three at once. Each file's size, uploaded amount
 * and result live in one shared map, and summed progress is posted to the view. A Retry action
 * runs prepareUpload, which loads missing sizes, posts the first totals and runs beforeUpload.
 * Then runUpload uploads every file that has no result, confirms all state codes are 0, clears the
 * verification folder, runs afterUpload and posts Success. On failure, files that did not succeed
 * are reset for the next retry and the error is reported. getFileStates must return the same
 * mutable map on every call, because progress is written back into it.
 */
package com.zenleza.mockup.ui.photo.upload

import com.zenleza.mockup.contracts.AttachmentProcessor
import com.zenleza.mockup.restore.errors.RestoreException.ServerException
import com.zenleza.mockup.model.IntPair
import com.zenleza.mockup.model.ProgressValue
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.navigation4.ScreenFactory
import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.navigation.action.NavigationAction
import com.zenleza.mockup.scope.createScope
import com.zenleza.mockup.logging.LogDispatcher
import com.zenleza.mockup.ui.photo.camera.crop.PhotoFileManager
import com.google.gson.reflect.TypeToken
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import ru.terrakok.cicerone.Router
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Common upload photo view model for [F] file and [T] state.
 */
abstract class UploadPhotoViewModel<F, T>(
    private val router: Router,
    private val screenFactory: ScreenFactory,
    private val attachmentHelper: AttachmentProcessor
) : UpdatesViewModel<UploadAction, UploadState>() {

    /**
     * The fixed pool of THREADS_COUNT threads caps how many uploads run at the same time, and
     * onCleared shuts it down.
     */
    private val uploadExecutor = Executors.newFixedThreadPool(THREADS_COUNT)
    private val uploadScheduler = Schedulers.from(uploadExecutor)

    /**
     * Keys are files; each ProgressValue holds progress as (size, uploaded amount) and the upload
     * result in value, which is null until the file has a result.
     */
    abstract fun getFileStates(): MutableMap<F, ProgressValue<T>>

    /**
     * Every emitted ProgressValue replaces the file's map entry, so its progress numbers feed the
     * posted totals directly.
     */
    abstract fun uploadFile(file: F): Observable<ProgressValue<T>>

    /** Returns 0 when the file has been uploaded successfully. */
    abstract fun getStateCode(state: T?): Int

    /**
     * Called on the main thread one second after a successful upload.
     */
    abstract fun refreshProgress()

    /**
     * The size becomes the first number of the file's progress, so it must be in the same unit as
     * uploadFile's progress.
     */
    abstract fun loadFileSize(file: F): Single<Int>

    /**
     * Only Retry (start) is handled; any other action throws IllegalStateException.
     */
    override fun onAction(action: UploadAction) {
        return when(action) {
            UploadAction.Retry -> startUpload()
            else -> error("Unknown action")
        }
    }

    /**
     * Runs after file sizes are loaded and before any file uploads; an error here fails the whole
     * attempt.
     */
    open fun beforeUpload(): Completable{
        return Completable.complete()
    }

    /**
     * Runs only when every file reports state code 0; an error here goes to reportError.
     */
    open fun afterUpload(): Completable{
        return Completable.complete()
    }

    /**
     * Loads the size of each file whose recorded size is 0 and stores it with zero progress and no
     * result. The files are picked when this method is called, not when the Completable is
     * subscribed. A file whose loaded size is 0 is loaded again next time.
     */
    private fun calculateFileSizes(): Completable {
        return getFileStates()
            .filter { it.value.progress.first == 0 }
            .map { it.key }
            .let {
                Observable
                    .fromIterable(it)
                    .flatMapSingle { notCalcFile ->
                        loadFileSize(notCalcFile).doOnSuccess {
                            getFileStates()[notCalcFile] = ProgressValue(IntPair(it, 0), null)
                        }
                    }
                    .ignoreElements()
            }
    }

    /**
     * Sums in Long so that many Int sizes cannot overflow; for example, entries (1000, 250) and
     * (500, 500) give Pair(1500, 750). fromCallable reads the map again on each subscription.
     */
    private fun sumFileSizes(): Observable<Pair<Long, Long>> {
        return Observable.fromCallable {
            var totalSum: Long = 0
            var progressSum: Long = 0
            getFileStates().values.forEach {
                totalSum += it.progress.first
                progressSum += it.progress.second
            }
            return@fromCallable Pair(totalSum, progressSum)
        }
    }

    private fun reportError(error: Throwable) {
        LogDispatcher.logMessage(error)
        postViewUpdate(UploadState.Failed)
        // Server errors also send the user to PIN authorization, passing
        // NavigationAction.VERIFICATION_UPLOAD through a scope whose id key is given to the screen
        // factory.
        if (error is ServerException) {
            postRedSnackbarError(error.message, true)
            val scope = createScope {
                // the value is stored under the type token of its class
                put(object : TypeToken<NavigationAction>() {}.toString(), NavigationAction.VERIFICATION_UPLOAD)
            }
            router.navigateTo(
                screenFactory.getScreen(ScreenType.AUTH_BY_PIN, scope.id.key))
        } else {
            postRedSnackbarError(error.message)
        }
    }

    /**
     * True when every entry's state code is 0, with entries that have no result passed as null; an
     * empty map counts as all uploaded.
     */
    private fun allFilesUploaded() = getFileStates()
        .size == getFileStates()
        .filterValues { getStateCode(it.value) == 0 }
        .size


    /**
     * Calls refreshProgress on the main thread after a one-second delay, tied to the view model
     * through bindToLifecycle.
     */
    private fun scheduleProgressRefresh() {
        Completable.complete()
            .delay(1000L, TimeUnit.MILLISECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::refreshProgress)
            .bindToLifecycle()
    }

    private fun startUpload() {
        runUpload(prepareUpload(true))
    }

    /** Clears the upload result of every file that was not uploaded successfully, keeping its size. */
    private fun resetUploadState() {
        // For example, an entry with size 800, progress 300 and a failed result becomes size 800,
        // progress 0, result null, so uploadPendingFiles picks it up again and its share of the
        // totals restarts at 0.
        getFileStates().entries
            .filter { it.value.value == null || getStateCode(it.value.value) != 0 }
            .forEach {
                it.setValue(ProgressValue(IntPair(it.value.progress.first, 0), null))
            }
    }

    /**
     * Uploads every file without a result in parallel on uploadScheduler and writes each emitted
     * progress into the map. The pending list is taken when this method is called; runUpload calls
     * it while building the chain, before its before step runs.
     */
    private fun uploadPendingFiles() =
        getFileStates()
            .filter { it.value.value == null }
            .map { it.key }
            .let {
                Observable
                    .fromIterable(it)
                    .flatMap { notUploadedFile ->
                        uploadFile(notUploadedFile)
                            .subscribeOn(uploadScheduler)
                            .doOnNext {
                                getFileStates()[notUploadedFile] = it
                            }
                    }
            }

    protected fun runUpload(before: Completable) {
        // Each upload emission triggers a fresh sum, and the merged extra sum makes sure totals
        // are posted even when no file is pending. throttleLatest allows at most one update per 16
        // ms and still delivers the final one.
        before
            .observeOn(Schedulers.io())
            .andThen(uploadPendingFiles())
            .flatMap { sumFileSizes() }
            .mergeWith(sumFileSizes())
            .throttleLatest(16, TimeUnit.MILLISECONDS, true)
            .observeOn(AndroidSchedulers.mainThread())
            .doOnNext {
                postViewUpdate(UploadState.Progress(it.first, it.second))
            }
            .observeOn(Schedulers.computation())
            .doOnError { resetUploadState() }
            .filter { allFilesUploaded() }
            .flatMap {
                // Runs on every sum that arrives while all files report code 0, so the folder can
                // be cleared more than once.
                PhotoFileManager.clearVerificationDir()
                Observable.just(Unit)
            }
            .ignoreElements()
            .andThen(Completable.defer {
                // Checked again after the stream ends, because an upload can finish with a
                // non-zero state code without raising an error.
                if (allFilesUploaded()) {
                    afterUpload()
                } else {
                    resetUploadState()
                    Completable.error(IllegalStateException("Not all files were uploaded"))
                }
            })
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Success releases the attachment processor, then posts Success, calls the
                // subclass hook and schedules a progress refresh, in that order.
                attachmentHelper.release()
                postViewUpdate(UploadState.Success)
                onUploadComplete()
                scheduleProgressRefresh()
            }, {
                reportError(it)
            }).bindToLifecycle()
    }

    protected fun prepareUpload(withSum: Boolean): Completable {
        // Without the sum, zero progress is posted right away on the calling thread, before any
        // sizes are loaded.
        return if (!withSum) {
            postViewUpdate(UploadState.Progress(0,0))
            calculateFileSizes().andThen(beforeUpload()).subscribeOn(Schedulers.io())
        } else {
            // With the sum, totals that include the newly loaded sizes are posted on the main
            // thread, and then beforeUpload runs on the io scheduler.
            calculateFileSizes()
                .andThen(sumFileSizes())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    postViewUpdate(UploadState.Progress(it.first, it.second))
                }
                .ignoreElements()
                .observeOn(Schedulers.io())
                .andThen(beforeUpload())
                .subscribeOn(Schedulers.io())
        }
    }

    open fun onUploadComplete() {

    }

    override fun onCleared() {
        super.onCleared()
        // Stops the upload threads; the executor accepts no new upload tasks after this.
        uploadExecutor.shutdown()
    }

    companion object {
        private const val THREADS_COUNT = 3
    }

}
