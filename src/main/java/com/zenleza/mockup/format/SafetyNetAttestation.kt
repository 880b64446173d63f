/*
 * Runs a SafetyNet reCAPTCHA check for an activity and reports the outcome through two optional
 * callbacks. Callers register them through the listener methods or the setters, then call attach,
 * which starts the task and wires its listeners. The callbacks are read only when the task
 * completes, so one set before completion is still reached, and onDestroy clears both so later
 * results are dropped.
 */
package com.zenleza.mockup.format

import android.app.Activity
import com.zenleza.mockup.contracts.ActivityController
import com.zenleza.mockup.config.AppConfig
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.safetynet.SafetyNet
import com.google.android.gms.safetynet.SafetyNetApi
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

class SafetyNetAttestation : ActivityController {

    private var onSuccessCallback: ((token: String) -> Unit)? = null
    private var onFailureCallback: ((error: Int, msg: String?) -> Unit)? = null

    /**
     * The result listener is stored as the failure callback and receives a status code plus a
     * message.
     */
    override fun setOnResultListener(callback: (code: Int, message: String?) -> Unit): ActivityController {
        this.setFailureCallback(callback)
        return this
    }

    /**
     * The message listener is stored as the success callback and receives the token.
     */
    override fun setOnMessageListener(callback: (token: String) -> Unit): ActivityController {
        this.setSuccessCallback(callback)
        return this
    }

    override fun attach(activity: Activity): ActivityController.Availability {
        val task = SafetyNet.getClient(activity)
                .verifyWithRecaptcha(AppConfig.instance.recaptchaSiteKey())

        task.addOnSuccessListener(object : OnSuccessListener<SafetyNetApi.RecaptchaTokenResponse> {
            override fun onSuccess(response: SafetyNetApi.RecaptchaTokenResponse?) {
                val userResponseToken = response!!.tokenResult
                // An empty token reaches neither callback.
                if (userResponseToken.isNotEmpty()) {
                    onSuccessCallback?.invoke(userResponseToken)
                }
            }
        })

        task.addOnFailureListener(object : OnFailureListener {
            override fun onFailure(e: Exception) {
                // ApiException carries a status code from the services API; any other exception is
                // reported with the fixed code below.
                if (e is ApiException) {
                    onFailureCallback?.invoke(e.statusCode, e.message)
                } else {
                    // generic error status code
                    onFailureCallback?.invoke(13, e.message)
                }
            }
        })

        return AttestationResult(task)
    }

    fun setFailureCallback(onFailure: (error: Int, msg: String?) -> Unit): SafetyNetAttestation {
        onFailureCallback = onFailure
        return this
    }

    fun setSuccessCallback(onSuccess: (token: String) -> Unit): SafetyNetAttestation {
        onSuccessCallback = onSuccess
        return this
    }

    override fun onDestroy() {
        onSuccessCallback = null
        onFailureCallback = null
    }

    class AttestationResult(private val task: Task<SafetyNetApi.RecaptchaTokenResponse>) : ActivityController.Availability {
        /**
         * Reads the task state when asked, so it is false while verification is still pending and
         * true only after a successful finish.
         */
        override fun isAvailable(): Boolean = task.isSuccessful
    }
}
