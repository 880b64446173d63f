/*
 * Decides whether the device looks rooted by running a fixed chain of probes. These look at
 * installed packages through PackageManager, fixed directories for su, busybox and magisk files,
 * the output of the getprop, which su and mount commands, and the build tags. detect() tries the
 * probes in order and stops at the first one that returns a RootStatus, otherwise giving
 * NotRootedStatus. The result is computed once through a lazy value, then reused by
 * getCachedStatus(), observeStatus() and status, so later calls do not rerun the probes.
 */
package com.zenleza.mockup.root.detection

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.zenleza.mockup.root.detection.RootStatus.BusyboxStatus
import com.zenleza.mockup.root.detection.RootStatus.DangerousAppStatus
import com.zenleza.mockup.root.detection.RootStatus.DangerousPropStatus
import com.zenleza.mockup.root.detection.RootStatus.MagiskStatus
import com.zenleza.mockup.root.detection.RootStatus.RootManagerStatus
import com.zenleza.mockup.root.detection.RootStatus.SuPathStatus
import com.zenleza.mockup.root.detection.RootStatus.WritablePathStatus
import io.reactivex.rxjava3.core.Single
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.Scanner

class RootDetector2 constructor(private val context: Context) {

    /**
     * Directories scanned by findBinaryPath in list order, so the first directory holding the
     * named file wins.
     */
    private val searchPaths = listOf(
            "/data/local/",
            "/data/local/bin/",
            "/data/local/xbin/",
            "/sbin/",
            "/su/bin/",
            "/system/bin/",
            "/system/bin/.ext/",
            "/system/bin/failsafe/",
            "/system/sd/xbin/",
            "/system/usr/we-need-root/",
            "/system/xbin/",
            "/cache/",
            "/data/",
            "/dev/")

    private fun checkBusybox(): RootStatus? {
        return findBinaryPath("busybox")?.let { BusyboxStatus(path = it) }
    }

    private fun checkDangerousApps(): RootStatus? {
        val appNames = listOf("com.koushikdutta.rommanager",
                "com.koushikdutta.rommanager.license",
                "com.dimonvideo.luckypatcher",
                "com.chelpus.lackypatch",
                "com.ramdroid.appquarantine",
                "com.ramdroid.appquarantinepro",
                "com.android.vending.billing.InAppBillingService.COIN",
                "com.chelpus.luckypatcher")

        return findInstalledPackage(appNames)?.let { DangerousAppStatus(appPackage = it) }
    }

    private fun checkDangerousProps(): RootStatus? {
        // Names and values keep the square brackets of getprop lines such as "[ro.secure]: [0]",
        // so a line matches only when it holds both the bracketed name and the bracketed value.
        val props = mapOf("[ro.debuggable]" to "[1]", "[ro.secure]" to "[0]")

        // The "\\A" delimiter makes Scanner return the whole output as one token; on empty output
        // next() throws, and that, like a failed exec, ends in the catch as null.
        val propLines = try {
            Runtime.getRuntime().exec("getprop").inputStream
                    .use { Scanner(it).useDelimiter("\\A").next() }
                    .split("\n")
        } catch (ignore: Throwable) {
            null
        }
        if (propLines.isNullOrEmpty()) return null

        propLines.forEach { line -> props.forEach { (k, v) ->
            if (line.contains(k, ignoreCase = true)) {
                // The name test ignores case but the value test does not; the first matching line,
                // and within it the first property in map order, decides the result.
                if (line.contains(v)) return DangerousPropStatus(propName = k, propValue = v)
            }
        }}

        return null
    }

    private fun checkTestKeys(): RootStatus? {
        val buildTags = Build.TAGS
        // Build.TAGS can be null, so it is checked before the substring test.
        return if (buildTags != null && buildTags.contains("test-keys")) RootStatus.TestKeysStatus
        else null
    }

    private fun checkSuBinary(): RootStatus? {
        return findBinaryPath("su")?.let { SuPathStatus(path = it) }
    }

    private fun checkWhichSu(): RootStatus? {
        return try {
            Runtime.getRuntime()
                    .exec(arrayOf("which", "su"))
                    .inputStream.use {
                // Any first line of output counts as a hit; empty output makes readLine() return
                // null and the check reports nothing. The exit code is never read.
                if (BufferedReader(InputStreamReader(it)).readLine() != null) RootStatus.SuWhichStatus
                else null
            }
        } catch (ignore: Throwable) {
            null
        }
    }

    private fun checkMagisk(): RootStatus? {
        return findBinaryPath("magisk")?.let { MagiskStatus(path = it) }
    }

    private fun checkWritableSystemPaths(): RootStatus? {
        val pathsToCheck = listOf("/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc")

        val mountLines = try {
            Runtime.getRuntime().exec("mount").inputStream
                    .use { Scanner(it).useDelimiter("\\A").next() }
                    .split("\n")
        } catch (ignore: Throwable) {
            null
        }

        // Each mount line: second field is the mount point, fourth holds the comma-separated options
        mountLines?.forEach { line ->
            val lineItems = line.split(" ")
            // Lines with fewer than four space-separated fields, such as a trailing empty line,
            // are skipped.
            if (lineItems.size >= 4) {
                val path = lineItems[1]
                val permission = lineItems[3]

                pathsToCheck.forEach { pathToCheck ->
                    if (path.equals(pathToCheck, ignoreCase = true)) {
                        // For example options "rw,seclabel,relatime" split into three flags and
                        // "rw" returns WritablePathStatus for that mount point, while
                        // "ro,seclabel" yields nothing.
                        val flags = permission.split(",")
                        flags.forEach { flag ->
                            if (flag.equals("rw", ignoreCase = true)) {
                                return WritablePathStatus(path = pathToCheck)
                            }
                        }
                    }
                }
            }
        }
        return null
    }

    private fun checkSuperuserApps(): RootStatus? {
        val appNames = listOf("com.noshufou.android.su",
                "com.noshufou.android.su.elite",
                "eu.chainfire.supersu",
                "com.koushikdutta.superuser",
                "com.thirdparty.superuser",
                "com.yellowes.su",
                "com.topjohnwu.magisk")

        return findInstalledPackage(appNames)?.let { RootManagerStatus(managerPackage = it) }
    }

    // The first check that reports a finding decides the status
    private fun detect(): RootStatus {
        // The order fixes precedence: a device with both a superuser package and an su file
        // reports RootManagerStatus, and checks after a hit never run, so their commands are not
        // executed.
        return checkSuperuserApps()
        ?: checkDangerousApps()
        ?: checkSuBinary()
        ?: checkWhichSu()
        ?: checkBusybox()
        ?: checkDangerousProps()
        ?: checkWritableSystemPaths()
        ?: checkTestKeys()
        ?: checkMagisk()
        ?: RootStatus.NotRootedStatus
    }

    private val cachedStatus: Lazy<RootStatus> = lazy { detect() }

    /**
     * Returns the directory, not the full file path: a file at /system/xbin/su gives
     * "/system/xbin/", which the status classes then store.
     */
    private fun findBinaryPath(name: String): String? {
        searchPaths.forEach {
            val binary = File(it, name)

            if (binary.exists()) {
                return it
            }
        }

        return null
    }

    private fun findInstalledPackage(packages: List<String>): String? {
        val packageManager = context.packageManager

        packages.forEach {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the return means it is installed; flags of 0 request no extra details.
                packageManager.getPackageInfo(it, 0)

                return it
            } catch (e: PackageManager.NameNotFoundException) {
            }
        }

        return null
    }

    fun observeStatus(): Single<RootStatus> {
        // fromCallable defers the probes until subscription, so they run on whatever scheduler the
        // subscriber uses; the first subscription may block on process execution.
        return Single.fromCallable {
            return@fromCallable getCachedStatus()
        }
    }

    /** The same status as observeStatus(), under the name other callers read. */
    val status: Single<RootStatus> get() = observeStatus()

    /**
     * The first call runs every probe up to the first hit on the calling thread; later calls
     * return the stored result.
     */
    fun getCachedStatus(): RootStatus {
        return cachedStatus.value
    }
}
