package com.garsavex.sdk.internal

/** What the screens of one verification session share. */
class SessionServices(
    val sessionConfig: SessionConfig,
    val analytics: Analytics,
    val api: VerificationApi,
    val jsonConverter: JsonConverter = JsonConverter(),
    val sessionRepository: SessionRepository = SessionRepository(api)
)
