/*
 * Runs as a WorkManager background job that downloads translations through the shared Translations
 * instance, then reports success.
 */
package com.lorrorex.platform.recurringwork

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters

class DownloadWorker(private val context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        com.lorrorex.platform.Translations.INSTANCE.downloadTranslations(context)
        return Result.success()
    }
}
