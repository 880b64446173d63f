package com.garsavex.sdk.views.resubmission

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garsavex.sdk.internal.BaseActivity
import com.garsavex.sdk.internal.FeatureFlags
import mobi.evraren.garsavex.R
import mobi.evraren.garsavex.data.SessionArguments
import mobi.evraren.garsavex.views.country.CountryActivity
import java.io.Serializable

/**
 * Asks for the documents again: the photo guides (good and bad examples) and a button that starts
 * the capture again from the country choice.
 */
class ResubmissionActivity : BaseActivity() {

    override fun onCreateContent(success: Boolean, savedState: Bundle?) {
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        content.addView(TextView(this).apply { setText(R.string.vrff_resubmission_title) })
        getPhotoGuides().forEach { guide ->
            content.addView(LinearLayout(this).apply {
                addView(ImageView(context).apply { setImageResource(guide.image) })
                addView(ImageView(context).apply { setImageResource(guide.icon) })
            })
        }
        content.addView(Button(this).apply {
            setText(R.string.vrff_continue)
            setOnClickListener {
                CountryActivity.start(this@ResubmissionActivity, sessionArguments, featureFlags, sessionUuid, null, null)
                finish()
            }
        })
        setContentView(content)
    }

    companion object {
        private const val EXTRA_SESSION_TOKEN = "EXTRA_SESSION_TOKEN"
        private const val EXTRA_SESSION_URL = "EXTRA_SESSION_URL"
        private const val EXTRA_DECISION = "EXTRA_DECISION"
        private const val EXTRA_FROM_START = "EXTRA_FROM_START"

        /**
         * The decision is the earlier session handed in (from the session start) or the
         * verification's decision (from the intro).
         */
        @JvmStatic
        fun start(
            activity: Activity,
            sessionArguments: SessionArguments,
            featureFlags: FeatureFlags,
            sessionId: String,
            sessionToken: String?,
            sessionUrl: String?,
            decision: Serializable?,
            fromStart: Boolean
        ) {
            activity.startActivity(BaseActivity.putSessionExtras(Intent(activity, ResubmissionActivity::class.java), sessionArguments, sessionId, featureFlags)
                .addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT)
                .putExtra(EXTRA_SESSION_TOKEN, sessionToken)
                .putExtra(EXTRA_SESSION_URL, sessionUrl)
                .putExtra(EXTRA_DECISION, decision)
                .putExtra(EXTRA_FROM_START, fromStart))
        }
    }
}
