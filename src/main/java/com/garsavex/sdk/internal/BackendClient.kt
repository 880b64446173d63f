package com.garsavex.sdk.internal

/** The verification SDK's backend client: the server's calls and the analytics they are traced to. */
class BackendClient(val api: VerificationApi, val eventTracker: Analytics = EventLog())
