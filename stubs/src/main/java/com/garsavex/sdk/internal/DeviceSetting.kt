package com.garsavex.sdk.internal

/** Stand-in for the verification SDK's device setting (the SDK's internals can't be had): whether the intro's setting is offered and whether it is on. */
class DeviceSetting(val isEnabled: Boolean, val isActive: Boolean)
