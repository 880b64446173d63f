package com.garsavex.sdk.internal

/** Stand-in for the verification SDK's backend client (the SDK's internals can't be had): the server's calls and the analytics they are traced to. */
class BackendClient(val api: VerificationApi, val eventTracker: Analytics = EventLog())
