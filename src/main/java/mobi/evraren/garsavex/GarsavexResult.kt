package mobi.evraren.garsavex

import android.app.Activity
import android.content.Intent
import com.garsavex.sdk.internal.BaseActivity

/** The outcome of a session, read from the intent the flow's last screen hands back. */
class GarsavexResult private constructor(val status: Status, val error: Error?, val sessionUuid: String?) {

    enum class Status { DONE, CANCELED, ERROR }

    /** The error codes the flow's screens finish with. */
    enum class Error(val code: Int) {
        NETWORK_ERROR(1),
        SERVER_ERROR(2),
        SESSION_ERROR(3),
        UNSUPPORTED_SDK_VERSION(4),
        UNKNOWN_ERROR(-1)
    }

    companion object {
        private const val CODE_DONE = 100
        private const val CODE_CANCELED = 101

        /** Null when the flow handed nothing back. */
        @JvmStatic
        fun fromResultIntent(data: Intent?): GarsavexResult? {
            data ?: return null
            val code = data.getIntExtra(BaseActivity.EXTRA_RESULT_CODE, Activity.RESULT_CANCELED)
            val uuid = data.getStringExtra(BaseActivity.EXTRA_SESSION_UUID)
            return when {
                data.getBooleanExtra("success", false) && code == CODE_DONE -> GarsavexResult(Status.DONE, null, uuid)
                code == CODE_CANCELED || code == Activity.RESULT_CANCELED -> GarsavexResult(Status.CANCELED, null, uuid)
                else -> GarsavexResult(
                    Status.ERROR,
                    Error.values().firstOrNull { it.code == code } ?: Error.UNKNOWN_ERROR,
                    uuid
                )
            }
        }
    }
}
