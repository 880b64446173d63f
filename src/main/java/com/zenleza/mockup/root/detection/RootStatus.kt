/*
 * Models the outcome of root detection as a closed set of cases, each carrying the package, path
 * or property that triggered it. toBundle() turns any case into a Bundle with a "type" key and,
 * when present, a "description" key.
 */
package com.zenleza.mockup.root.detection

import android.os.Bundle

sealed class RootStatus {
    class RootManagerStatus(val managerPackage: String) : RootStatus()
    class DangerousAppStatus(val appPackage: String) : RootStatus()
    class SuPathStatus(val path: String) : RootStatus()
    class BusyboxStatus(val path: String) : RootStatus()
    class DangerousPropStatus(val propName: String, val propValue: String) : RootStatus()
    class WritablePathStatus(val path: String) : RootStatus()
    class MagiskStatus(val path: String) : RootStatus()

    object TestKeysStatus : RootStatus()
    object SuWhichStatus : RootStatus()
    object NotRootedStatus : RootStatus()

    /**
     * For example, SuPathStatus("/sbin/") gives type "su" and description "path: /sbin/", while
     * TestKeysStatus and SuWhichStatus get only a type.
     */
    fun toBundle(): Bundle {
        var type: String? = null
        var description: String? = null

        when (this) {
            is RootManagerStatus -> {
                type = "root_manager"
                description = "package: $managerPackage"
            }
            is DangerousAppStatus -> {
                type = "danger_app"
                description = "package: $appPackage"
            }
            is SuPathStatus -> {
                type = "su"
                description = "path: $path"
            }
            is BusyboxStatus -> {
                type = "busybox"
                description = "path: $path"
            }
            is DangerousPropStatus -> {
                type = "danger_prop"
                description = "$propName: $propValue"
            }
            is WritablePathStatus -> {
                type = "writable_path"
                description = "path: $path"
            }
            is MagiskStatus -> {
                type = "magisk"
                description = "path: $path"
            }
            is TestKeysStatus -> type = "test_keys"
            is SuWhichStatus -> type = "su_which"
            // NotRootedStatus leaves type null, so the check below throws IllegalStateException
            // for it; callers must not convert that case.
            NotRootedStatus -> {}
        }

        if (type.isNullOrEmpty()) {
            throw IllegalStateException("Unsupported status \"${this.javaClass.simpleName}\"")
        }

        return Bundle().apply {
            putString("type", type)

            // The description key is omitted rather than stored as null or empty.
            if (!description.isNullOrEmpty()) {
                putString("description", description)
            }
        }
    }
}
