package mobi.evraren.garsavex

import android.app.Activity
import android.content.Intent
import android.net.Uri
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.util.Encryption
import com.garsavex.sdk.internal.SessionActivity
import java.util.UUID

/** The host's entry to the verification flow. */
object Garsavex {
    private const val SESSION_START_ACTIVITY = "mobi.evraren.garsavex.views.sessionstart.SessionStartActivity"

    /**
     * The intent that starts a session from its URL: the server is the URL's scheme and host, the
     * session token its last path segment. The flow's result comes back to the starting activity
     * (read it with [GarsavexResult.fromResultIntent]).
     */
    @JvmStatic
    fun createLaunchIntent(activity: Activity, sessionUrl: String, configuration: GarsavexConfiguration): Intent {
        val uri = Uri.parse(sessionUrl)
        val token = requireNotNull(uri.lastPathSegment) { "The session URL has no session token" }
        val arguments = SessionArguments(
            UUID.randomUUID().toString(),
            "${uri.scheme}://${uri.encodedAuthority}",
            token,
            null,
            null,
            Encryption(true),
            configuration.branding,
            false,
            null
        )
        // The session-start screen loads the session and routes to the flow's first screen.
        val intent = Intent().setClassName(activity, SESSION_START_ACTIVITY)
        return SessionActivity.putSessionArguments(intent, arguments)
    }
}
