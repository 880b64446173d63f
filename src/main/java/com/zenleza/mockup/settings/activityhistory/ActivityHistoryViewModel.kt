/*
 * Loads sessions from the interactor and turns each into a SessionWrapper with an icon, a title
 * and a subtitle. It then posts them to the fragment split into active and revoked lists.
 * onFirstCreate does the load, and onAction sends Retry back to it, turns RequestRevoke into a
 * SingleSession state and hands ConfirmRevoke to revokeSession. Both lists are mutable fields
 * shared by loading and revoking, and the same instances are passed in every posted state.
 */
package com.zenleza.mockup.settings.activityhistory

import com.zenleza.mockup.contracts.MessageRepository
import com.zenleza.mockup.core.utils.DateFormatter
import com.zenleza.mockup.core.utils.assertNotNull
import com.zenleza.mockup.core.utils.getString
import com.zenleza.mockup.session.DeviceType
import com.zenleza.mockup.session.SessionInfo
import com.zenleza.mockup.format.subscribeCompletable
import com.zenleza.mockup.format.subscribeMaybe
import com.zenleza.mockup.mvp.arch.UpdatesViewModel
import com.zenleza.mockup.resources.DrawableIds
import com.zenleza.mockup.resources.StringResources
import com.zenleza.mockup.settings.activityhistory.sessions.SessionWrapper
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

/**
 * Sessions are split into two lists; a session with a null sessionId counts as revoked, any
 * other as active.
 */
class ActivityHistoryViewModel(
    private val interactor: MessageRepository
) : UpdatesViewModel<ActivityHistoryAction, SessionsState>() {
    private var activeSessions = mutableListOf<SessionWrapper>()
    private var revokedSessions = mutableListOf<SessionWrapper>()

    /**
     * A null id is what places a wrapper in the revoked group, the same test onFirstCreate uses.
     */
    private fun SessionWrapper.clearRevoked() {
        sessionId = null
    }

    /**
     * Both mobile types share the phone icon; a null type or any other type gets the
     * unrecognized-device icon.
     */
    private fun getDeviceIconRes(deviceType: DeviceType?): Int {
        return when (deviceType) {
            DeviceType.MOBILE_APP,
            DeviceType.MOBILE_BROWSER -> DrawableIds.ic_settings_phone
            DeviceType.DESKTOP -> DrawableIds.ic_pc_redesign
            else -> DrawableIds.moresettings_ic_unrecognized_device
        }
    }

    /**
     * For example, MOBILE_BROWSER with model M, OS O and browser B gives "M, O • B". A null or
     * unlisted type gets the localized unrecognized-device text.
     */
    private fun SessionInfo.buildSubtitle(): String {
        return when (deviceType) {
            DeviceType.MOBILE_APP -> {
                "$deviceModel \u2022 ${getString(StringResources.settings_session_mobile_app)}"
            }
            DeviceType.DESKTOP -> "$deviceOS \u2022 $browserName"
            DeviceType.MOBILE_BROWSER -> "$deviceModel, $deviceOS \u2022 $browserName"
            else -> getString(StringResources.settings_session_unrecognized_device)
        }
    }

    private fun SessionInfo.buildTitle(): String {
        val country = countryName
        val city = city
        var res = ip

        res = if (!country.isNullOrEmpty() && !city.isNullOrEmpty()) {
            "$country, $city \u2022 $res"
        } else if (!country.isNullOrEmpty()) {
            "$country \u2022 $res"
        } else if (!city.isNullOrEmpty()) {
            "$city \u2022 $res"
        } else {
            res
        }

        return res
    }

    /**
     * Requires a non-null sessionId; the !! throws if it is null. On failure the error text goes
     * to showMessage, which the fragment shows with a retry.
     */
    private fun revokeSession(session: SessionWrapper) {
        val token = session.sessionId
        assertNotNull(token)

        interactor.removeMessage(token!!)
            .doProgressDialogOnLifecycle()
            .subscribeCompletable({
                // The wrapper is removed before its id is cleared, so it is unchanged when it is
                // looked up in the list.
                activeSessions.remove(session)
                session.clearRevoked()
                revokedSessions.add(session)

                // LoadedSessions rather than UpdatedSessions, so the fragment keeps its adapter
                // and only refreshes it.
                postViewUpdate(SessionsState.LoadedSessions(activeSessions, revokedSessions))
            }) {
                showMessage(it.message)
            }
            .bindToLifecycle()
    }

    override fun onAction(action: ActivityHistoryAction) {
        when (action) {
            ActivityHistoryAction.Retry -> onFirstCreate()
            is ActivityHistoryAction.ConfirmRevoke -> revokeSession(action.session)
            is ActivityHistoryAction.RequestRevoke -> {
                // The fragment answers this state with the confirm dialog.
                postViewUpdateImmediately(SessionsState.SingleSession(action.session))
            }
        }
    }

    override fun onFirstCreate() {
        // delay moves the emission onto RxJava's computation scheduler, so the mapping and the
        // newest-first sort run off the main thread until observeOn.
        interactor.observeCounter()
            .delay(500, TimeUnit.MILLISECONDS)
            .map { sessionList ->
                sessionList.sessions
                    .map { sessionInfo ->
                        SessionWrapper(
                            current = sessionInfo.isCurrent,
                            iconRes = getDeviceIconRes(sessionInfo.deviceType),
                            location = sessionInfo.buildSubtitle(),
                            deviceName = sessionInfo.buildTitle(),

                            timeAgo = DateFormatter.parseApiDate(sessionInfo.loginDate),
                            sessionId = sessionInfo.sessionId
                        )
                    }.sortedByDescending { it.timeAgo }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .doShimmerOnLifecycle()
            .subscribeMaybe({ sessions ->
                sessions.forEach { session ->
                    if (session.sessionId == null) {
                        // The if expression picks the target list. The later sortBy is stable, so
                        // after the current session the others stay newest first.
                        revokedSessions
                    } else {
                        activeSessions
                    }.add(session)
                }

                // The current session goes first
                activeSessions.sortBy { !it.current }

                // UpdatedSessions makes the fragment build a new pager adapter.
                postViewUpdate(SessionsState.UpdatedSessions(activeSessions, revokedSessions))
            }) {
                showMessage(it.message)
            }
            .bindToLifecycle()
    }
}
