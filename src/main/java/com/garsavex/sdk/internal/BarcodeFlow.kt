package com.garsavex.sdk.internal

import android.content.Context
import android.os.Handler
import mobi.evraren.garsavex.util.Clock

/** The barcode step's page (the back of a driving licence). */
class BarcodeFlow(
    context: Context,
    listener: FlowListener,
    clock: Clock,
    analytics: Analytics,
    featureFlags: FeatureFlags,
    session: FlowSession,
    dispatcher: Handler,
    locale: java.util.Locale?,
    progressTracker: ProgressTracker,
    errorReporter: Analytics,
    ioScheduler: Scheduler,
    computationScheduler: Scheduler,
    mainScheduler: Scheduler,
    backgroundScheduler: Scheduler
) : ScanPage(context, StepConfig.Capture.Action.SCAN_BARCODE)
