package mobi.evraren.garsavex.views.intro

import android.Manifest
import android.app.Activity
import com.garsavex.sdk.internal.Analytics
import com.garsavex.sdk.internal.AnalyticsEvent
import com.garsavex.sdk.internal.AnalyticsEvents
import com.garsavex.sdk.internal.ErrorReport
import com.garsavex.sdk.internal.ErrorSeverity
import com.garsavex.sdk.internal.SessionData
import com.garsavex.sdk.internal.StepConfig
import mobi.evraren.garsavex.util.LanguageCountryLocale

/**
 * The intro screen's controller. Start asks for the camera (and the microphone, where the session
 * records sound) when they are missing, then makes the session's verification in the chosen
 * language; a made verification opens the country choice (with the pending document preselected
 * where the session has one), or, for a face-only session, sets the session started and opens the
 * capture flow with the portrait step.
 */
class IntroActivity2(
    private val view: IntroActivityApi,
    private val permissionChecker: PermissionChecker,
    private val presenter: IntroPresenterApi,
    private val analytics: Analytics,
    private val data: SessionData,
    languageId: String?
) : IntroControllerApi {

    private var selectedLanguage: LanguageCountryLocale? = languageId?.let { LanguageCountryLocale(it) }
    private var previewShown = false

    init {
        presenter.attachView(this)
    }

    override fun onContentShown() {
        analytics.track(AnalyticsEvent("intro_shown", mapOf("session" to presenter.sessionId)))
    }

    override fun onStart() {
        val missing = missingPermissions()
        if (missing.isNotEmpty()) {
            view.requestPermissions(missing)
            return
        }
        presenter.submitSession(selectedLanguage)
    }

    override fun onRetry() = onStart()

    override fun onCountryClicked() = onStart()

    private fun missingPermissions(): Array<String> {
        val missing = mutableListOf<String>()
        if (presenter.isCameraAllowed && !permissionChecker.hasCameraPermission()) missing += Manifest.permission.CAMERA
        if (presenter.isAudioAllowed && !permissionChecker.hasAudioPermission()) missing += Manifest.permission.RECORD_AUDIO
        return missing.toTypedArray()
    }

    override fun onPermissionsResult(cameraGranted: Boolean, audioGranted: Boolean) {
        when {
            presenter.isCameraAllowed && !cameraGranted -> view.showError27()
            presenter.isAudioAllowed && !audioGranted -> view.showError30()
            else -> presenter.submitSession(selectedLanguage)
        }
    }

    override fun onSessionCreated(verificationId: String?) {
        log.d("verification $verificationId made")
        if (presenter.isFaceRequired) {
            presenter.changeStatusToStarted2(listOf(StepConfig.TAKE_PORTRAIT))
        } else {
            val document = if (presenter.hasPendingDocument()) data.pendingDocument else null
            view.openCountrySelection(presenter.verification, verificationId ?: presenter.sessionId, null, document)
        }
    }

    override fun onSessionFailed() = view.showError22()

    override fun onStatusStarted(steps: List<StepConfig>) {
        analytics.track(AnalyticsEvents.flowStarted(presenter.verification))
        view.openFlow(steps)
    }

    override fun onError(error: Throwable) {
        report(error, "intro")
        view.showError26()
    }

    override fun onErrorWithSource(error: Throwable, source: String) {
        report(error, source)
        view.showErrorWithCode(ERROR_NETWORK)
    }

    /** Back leaves the flow: the host gets a cancelled result. */
    override fun onBackPressed() = view.setIntroState(false, Activity.RESULT_CANCELED)

    override fun onLanguageClicked() = view.openLanguageSelection(presenter.verification)

    override fun onLanguageSelected(language: LanguageCountryLocale?) {
        if (language != null) selectedLanguage = language
    }

    override fun onPreviewClicked() {
        previewShown = !previewShown
        if (previewShown) view.showPreview() else view.hidePreview()
    }

    override fun onSettingsClicked() {
        previewShown = false
        view.resetPreview()
    }

    private fun report(error: Throwable, source: String) {
        analytics.track(AnalyticsEvents.error(ErrorReport(error, source, ErrorSeverity.ERROR)))
    }

    companion object {
        /** The error screen's code for a lost connection. */
        const val ERROR_NETWORK = 24
    }
}
