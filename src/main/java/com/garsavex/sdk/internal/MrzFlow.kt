package com.garsavex.sdk.internal

import android.content.Context
import java.util.Locale

/** The passport chip's page: read over NFC with the machine-readable zone's data. */
class MrzFlow(
    context: Context,
    listener: FlowListener,
    activity: android.app.Activity,
    storage: MediaStorage,
    sessionInfo: SessionInfo,
    locale: Locale?,
    featureFlags: FeatureFlags,
    session: FlowSession,
    stateHolder: StateHolder,
    flowFactory: FlowFactory,
    mrzInfo: MrzInfo
) : ScanPage(context, StepConfig.Capture.Action.SCAN_MRTD_NFC)
