/*
 * Shows a confirmation dialog. On OK it resumes enrollment through the located EnrollmentManager.
 * Once that signals, it dismisses the dialog and posts ProcessKiller.INSTANCE to the main thread
 * after 500 ms. Every dismissal, Cancel included, finishes the activity.
 */
package com.zenleza.mockup

import android.os.Bundle
import clientapp.swiftcom.org.R
import com.afollestad.materialdialogs.MaterialDialog
import com.zenleza.mockup.base.BaseAppCompatActivity
import com.zenleza.mockup.di.DependencyLocator
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.payment.enrollment.EnrollmentManager
import io.reactivex.rxjava3.kotlin.subscribeBy

class ClearAppDataActivity : BaseAppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dialog = MaterialDialog(this).apply {
            message(R.string.dialog_clear_data_content)
            positiveButton(R.string.btn_dialog_common_ok) {
                DependencyLocator.resolve<EnrollmentManager>()
                    .resume(applicationContext)
                    .subscribeBy {
                        this.dismiss()
                        DeviceUtils.runOnMainThreadDelayed(ProcessKiller.INSTANCE, 500)
                    }
            }
            negativeButton(R.string.btn_dialog_common_cancel)
            // Finishing on dismiss keeps the activity from staying open without its dialog.
            setOnDismissListener {
                finish()
            }
        }
        dialog.show()
    }
}
