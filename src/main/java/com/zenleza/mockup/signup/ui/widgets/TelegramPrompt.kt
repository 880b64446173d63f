/*
 * Shows a modal dialog asking the user to install the messenger app that the passport library
 * needs. The view is built in code, with a logo banner stacked above a description whose
 * double-asterisk markers become bold. The positive button opens the app's store listing when some
 * activity can handle it; otherwise it reports the failure through the given SnackbarHost. The
 * optional callbacks let the caller react to the outcome.
 */
package com.zenleza.mockup.signup.ui.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.zenleza.mockup.contracts.SnackbarHost
import com.zenleza.mockup.core.utils.DeviceUtils
import com.zenleza.mockup.core.utils.ResourceUtils
import com.zenleza.mockup.format.HtmlFormatter
import com.zenleza.mockup.resources4.ColorRes
import com.zenleza.mockup.resources4.StringResources2
import com.zenleza.mockup.resources4.Styles
import org.telegram.passport.R.drawable as PassportDrawable
import org.telegram.passport.R.string

class TelegramPrompt {

    companion object {
        fun showTelegramDialog(
            context: Context,
            onConfirm: (() -> Unit)? = null,
            onDismiss: (() -> Unit)? = null,
            appMessages: SnackbarHost,
        ) {
            // The host app's name is substituted into the library's download message.
            val appName = ResourceUtils.getString(StringResources2.app_name)

            val iconView = ImageView(context).apply {
                setImageResource(PassportDrawable.telegram_logo_large)
                setBackgroundColor(Color.parseColor("#4fa9e6"))
                // The 34dp top and bottom padding gives the logo a banner around it.
                setPadding(
                    0,
                    DeviceUtils.dpToPx(context, 34),
                    0,
                    DeviceUtils.dpToPx(context, 34)
                )
            }

            // For example, a message part **Name** becomes <b>Name</b>. Because [^*]+ needs at
            // least one non-asterisk character, an empty **** pair is left as it is.
            val descriptionTextView = TextView(context).apply {
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
                setTextColor(ResourceUtils.getColor(ColorRes.primary_black))
                // turn **text** markers into bold HTML before rendering
                text = HtmlFormatter.instance.fromHtmlCompat(
                    context.getString(string.PassportSDK_DownloadTelegram, appName)
                        .replace("""\*\*([^*]+)\*\*""".toRegex(), "<b>$1</b>")
                )
                setPadding(
                    DeviceUtils.dpToPx(context, 24),
                    DeviceUtils.dpToPx(context, 24),
                    DeviceUtils.dpToPx(context, 24),
                    DeviceUtils.dpToPx(context, 2)
                )
            }

            val linearLayout = LinearLayout(context).apply {
                orientation = LinearLayout.VERTICAL
                addView(iconView)
                addView(descriptionTextView)
            }

            AlertDialog.Builder(context, Styles.Alert_Telegram).apply {
                setView(linearLayout)
                setPositiveButton(string.PassportSDK_OpenGooglePlay) { _, _ ->
                    val intent = Intent(
                        Intent.ACTION_VIEW, Uri.parse("market://details?id=org.telegram.messenger")
                    )
                    // resolveActivity returns null when no installed activity can handle the
                    // market URI, and calling startActivity then would throw
                    // ActivityNotFoundException.
                    if (intent.resolveActivity(context.packageManager) != null) {
                        context.startActivity(intent)
                        onConfirm?.invoke()
                    } else {
                        appMessages.showSnackbar(
                            ResourceUtils.getString(StringResources2.warning_toast_cannot_resolve_app)
                        )
                        onDismiss?.invoke()
                    }
                }
                setNegativeButton(string.PassportSDK_Cancel) { dialog, which ->
                    onConfirm?.invoke()
                }
                // AlertDialog dismisses itself after any button click, so this listener also runs
                // after those button callbacks, not only on back press or an outside touch.
                setOnDismissListener {
                    onDismiss?.invoke()
                }
            }.show()
        }
    }
}
