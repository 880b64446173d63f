package mobi.evraren.garsavex.views.error

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.garsavex.sdk.internal.BaseActivity
import com.garsavex.sdk.internal.ExitSource
import com.garsavex.sdk.internal.FeatureFlags
import com.garsavex.sdk.internal.FlowSession
import com.garsavex.sdk.internal.NfcChecker
import com.garsavex.sdk.internal.ScreenType
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.SessionArguments

/**
 * The flow's error screen: tells which error stopped the flow and, while NFC is off, offers its
 * settings (the document chip is read over NFC). Closing ends the flow with the error's code as
 * the result; back asks first, as the other screens do.
 */
class ErrorActivity : BaseActivity() {

    private lateinit var presenter: ErrorView
    private var flowSession: FlowSession? = null
    private var errorCode = 0

    override fun onCreateContent(success: Boolean, savedState: Bundle?) {
        errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0)
        flowSession = intent.getParcelableExtra(EXTRA_FLOW_SESSION)
        presenter = ErrorPresenter(NfcChecker(this))
        val view = LayoutInflater.from(this).inflate(R.layout.vrff_view_error, null)
        view.findViewById<TextView>(R.id.vrff_error_message).text =
            getString(R.string.vrff_error_message, errorCode)
        view.findViewById<Button>(R.id.vrff_error_close).setOnClickListener { finishSession(false, errorCode, flowSession) }
        view.findViewById<Button>(R.id.vrff_error_nfc).setOnClickListener { startActivity(Intent(Settings.ACTION_NFC_SETTINGS)) }
        setContentView(view)
    }

    override fun onResume() {
        super.onResume()
        // NFC may be switched on in the settings meanwhile: asked again each time the screen shows.
        findViewById<View>(R.id.vrff_error_nfc).visibility = if (presenter.isNfcAvailable()) View.GONE else View.VISIBLE
    }

    override fun onBackPressed() {
        confirmExit({ finishSession(false, errorCode, flowSession) }, ScreenType.error, ExitSource.BACK_BUTTON, flowSession)
    }

    companion object {
        const val EXTRA_ERROR_CODE = "EXTRA_ERROR_CODE"
        const val EXTRA_RESUME_INTENT = "EXTRA_RESUME_INTENT"

        @JvmStatic
        fun createIntent(
            context: Context,
            errorCode: Int,
            sessionArguments: SessionArguments?,
            sessionUuid: String?,
            featureFlags: FeatureFlags?,
            flowSession: FlowSession?,
            resumeIntent: Intent?
        ): Intent = BaseActivity.putSessionExtras(Intent(context, ErrorActivity::class.java), sessionArguments, sessionUuid, featureFlags)
            .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
            .putExtra(EXTRA_ERROR_CODE, errorCode)
            .putExtra(BaseActivity.EXTRA_FLOW_SESSION, flowSession)
            .putExtra(EXTRA_RESUME_INTENT, resumeIntent)

        @JvmStatic
        fun newIntent(
            context: Context,
            errorCode: Int,
            sessionArguments: SessionArguments?,
            sessionUuid: String?,
            featureFlags: FeatureFlags?,
            flowSession: FlowSession?,
            resumeIntent: Intent?
        ): Intent = createIntent(context, errorCode, sessionArguments, sessionUuid, featureFlags, flowSession, resumeIntent)
    }
}
