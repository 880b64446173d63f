package com.garsavex.sdk.internal

import mobi.evraren.garsavex.util.LocaleStore

/** The verification session the screens work in: its id, and how its documents and camera are set up. */
class SessionInfo(val id: String?) {
    /** The language the documents' captures are sent with. */
    val documentSettings: String get() = LocaleStore.selected().code

    val cameraSettings = CameraSettings()

    /** The camera's resolution for recordings (width × height). */
    class CameraSettings(val resolution: Int = 720)
}
