/*
 * Checks and requests Android runtime permissions keyed by fixed request codes: 20000 write
 * storage plus camera, 20001 read storage, 20002 contacts, 20003 camera, 20004 write storage.
 * requestPermission and requestPermissionWithListener call hidePage at once when the set is
 * already granted, and otherwise ask the system for only the missing permissions. The system's
 * answer reaches the activity later and is passed to onRequestPermissionsResult or
 * onPermissionResult. These call hidePage when every permission was granted and showPage
 * otherwise. No state is kept, and each grant check queries the application context anew.
 */
package com.zenleza.mockup.format

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.zenleza.mockup.core.utils.appContext
import com.zenleza.mockup.listeners.PageVisibilityListener
import com.zenleza.mockup.listeners.PermissionRequester
import com.zenleza.mockup.logging.LogDispatcher

class PermissionManager : PermissionRequester {

    /**
     * Evaluated on every read, so it reflects the current grant rather than a cached value.
     */
    private val isCameraGranted: Boolean
        get() = appContext().checkPermission(Manifest.permission.CAMERA)


	/**
	 * A null context gives false, and any Throwable from the check is logged and treated as not
	 * granted.
	 */
	private fun Context?.checkPermission(permission: String): Boolean = try {
		this?.run {
			ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
		} ?: false
	} catch (exception:Throwable) {
		LogDispatcher.instance.logMessage(exception)
		false
	}

	/**
	 * Stops at the first missing permission; with no permissions passed it returns true.
	 */
	private fun checkAllPermissions(context: Context?, vararg permissions: String): Boolean {
		for (permission in permissions) {
			if (!context.checkPermission(permission)) return false
		}
		return true
	}


	private val isContactsGranted: Boolean
        get() = appContext().checkPermission(Manifest.permission.READ_CONTACTS)

    private val isReadStorageGranted: Boolean
        get() = appContext().checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE)

    private val isStorageAndCameraGranted: Boolean
        get() = checkAllPermissions(appContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)

    private val isWriteStorageGranted: Boolean
        get() = appContext().checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    private fun requestCamera(activity: Activity?, requestCode: Int) {
        requestSinglePermission(activity, requestCode, Manifest.permission.CAMERA)
    }


    private fun requestContacts(activity: Activity?, requestCode: Int) {
        requestSinglePermission(activity, requestCode, Manifest.permission.READ_CONTACTS)
    }

    private fun requestReadStorage(activity: Activity?, requestCode: Int) {
        requestSinglePermission(activity, requestCode, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun requestStorageAndCamera(activity: Activity?, requestCode: Int) {
        requestPermissions(activity, requestCode, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA))
    }

    private fun requestWriteStorage(activity: Activity?, requestCode: Int) {
        requestSinglePermission(activity, requestCode, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun requestSinglePermission(activity: Activity?, requestCode: Int, permission: String) {
        requestPermissions(activity, requestCode, arrayOf(permission))
    }

    /**
     * Only permissions not yet granted are requested. With a null activity or nothing missing, it
     * returns without a request, so no result and no callback follow.
     */
    private fun requestPermissions(activity: Activity?, requestCode: Int, permisstions: Array<String>) {
        if (activity == null) return
        val requestList = mutableListOf<String>()
        for (permission in permisstions) {
            if (!activity.checkPermission(permission))
                requestList.add(permission)
        }
        if (requestList.isEmpty()) return
        // The outcome arrives asynchronously in the activity's onRequestPermissionsResult with
        // this requestCode.
        ActivityCompat.requestPermissions(activity,  requestList.toTypedArray(), requestCode)
    }

    private fun isGrantedResult(result: Int): Boolean = result == PackageManager.PERMISSION_GRANTED


	/**
	 * Reports whether the permission set for a known code is granted right now, without requesting
	 * anything.
	 */
	override fun hasRequestCode(requestCode: Int): Boolean = when(requestCode) {
		20000 -> isStorageAndCameraGranted
		20001 -> isReadStorageGranted
		20002 -> isContactsGranted
		20003 -> isCameraGranted
		20004 -> isWriteStorageGranted
		else -> TODO()
	}

	override fun onPermissionResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray, callback: PageVisibilityListener) {
		// Empty results call neither callback. Otherwise one denial among several is enough:
		// [GRANTED, DENIED] calls showPage(requestCode) once and stops, and only an all-granted
		// result calls hidePage.
		if (grantResults.isEmpty()) return
		if (grantResults.size == 1) {
			if (isGrantedResult(grantResults[0])) {
				callback.hidePage(requestCode)
			} else {
				callback.showPage(requestCode)
			}
		} else {
			for (result in grantResults) {
				if (!isGrantedResult(result)) {
					callback.showPage(requestCode)
					return
				}
			}
			callback.hidePage(requestCode)
		}
	}
	/**
	 * The adapter reacts only to hidePage, so alreadyGrantedAction runs at once when the set is
	 * granted. When a request is launched instead, nothing runs here, and the answer must come
	 * through onRequestPermissionsResult.
	 */
	override fun requestPermission(activity: Activity?, requestCode: Int, alreadyGrantedAction: (Int) -> Unit) {
		requestPermissionWithListener(activity, requestCode, PermissionCallbackAdapter(alreadyGrantedAction))
	}

	override fun requestPermissionWithListener(activity: Activity?, requestCode: Int, callback: PageVisibilityListener) {
		// A code outside 20000–20004 neither requests nor calls back.
		when (requestCode) {
			20000 -> if (isStorageAndCameraGranted) {
				callback.hidePage(requestCode)
			} else {
				requestStorageAndCamera(activity, requestCode)
			}
			20001 -> if (isReadStorageGranted) {
				callback.hidePage(requestCode)
			} else {
				requestReadStorage(activity, requestCode)
			}
			20002 -> if (isContactsGranted) {
				callback.hidePage(requestCode)
			} else {
				requestContacts(activity, requestCode)
			}
			20003 -> if (isCameraGranted) {
				callback.hidePage(requestCode)
			} else {
				requestCamera(activity, requestCode)
			}
			20004 -> if (isWriteStorageGranted) {
				callback.hidePage(requestCode)
			} else {
				requestWriteStorage(activity, requestCode)
			}
		}
	}

	/**
	 * Forwards a system result to lambdas: grantedAction when all were granted, and
	 * prohibitedAction with a flag when any was denied.
	 */
	override fun onRequestPermissionsResult(
		activity: Activity?, requestCode: Int, permissions: Array<String>, grantResults: IntArray,
		grantedAction: (Int) -> Unit, prohibitedAction: (Int, Boolean) -> Unit
	) {
		onPermissionResult(requestCode, permissions, grantResults, object : PageVisibilityListener {

			override fun hidePage(viewId: Int) {
				grantedAction(viewId)
			}

			override fun showPage(viewId: Int) {
				// prohibited when a denied permission no longer shows a rationale
				var prohibited = false
				// Denial is checked again against the activity now, not read from grantResults.
				// Example: permissions [CAMERA], still denied and with no rationale to show, give
				// prohibitedAction(20003, true). A null activity leaves the flag false.
				if (activity != null) {
					val deniedList = mutableListOf<String>()
					for (permission in permissions) {
						if (!activity.checkPermission(permission)) {
							deniedList.add(permission)
						}
					}
					if (deniedList.isNotEmpty()) {
						for (permission in deniedList) {
							if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
								prohibited = true
								break
							}
						}
					}
				}
				prohibitedAction(viewId, prohibited)
			}
		})
	}
}
