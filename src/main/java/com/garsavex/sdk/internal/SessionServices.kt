package com.garsavex.sdk.internal

import android.os.Handler
import java.io.File

/** What the screens of one verification session share. */
class SessionServices(
    val sessionConfig: SessionConfig,
    val analytics: Analytics,
    val api: VerificationApi,
    val jsonConverter: JsonConverter = JsonConverter(),
    val sessionRepository: SessionRepository = SessionRepository(api),
    val sessionInfo: SessionInfo = SessionInfo(null)
) {
    /** Where the session's scans keep their files. */
    val storage = MediaStorage(File(System.getProperty("java.io.tmpdir"), "garsavex"))

    /** The uploads the session's preview pages are given. */
    val uploader: UploadQueue = SessionUploadQueue()

    /** What the capture screen's pages report to, under the names it reads. */
    val eventTracker: Analytics get() = analytics

    val errorReporter: Analytics get() = analytics

    val dispatcher: Handler get() = TaskDispatcherProvider.dispatcher()
}
