package mobi.evraren.garsavex.service

import android.content.Context
import mobi.evraren.garsavex.util.Logger2

/**
 * The verification SDK's status-updates service: keeps the last flow status the host is told of,
 * with the session it belongs to.
 */
object GarsavexStatusUpdatesService {
    private val log = Logger2.forClass(GarsavexStatusUpdatesService::class.java)

    @JvmStatic
    var lastStatus: Pair<Int, String?>? = null
        private set

    @JvmStatic
    fun startInternal(context: Context, status: Int, sessionId: String?) {
        lastStatus = status to sessionId
        log.d("flow status $status for $sessionId")
    }
}
