/*
 * A preference row that fills its open_source_content text view with the networking instructions
 * followed by an enhancement-service note. On bind it makes the row wrap its content and sets 14sp
 * text. It then builds the text on a new background thread, because that may create a package
 * context for the Settings app, and posts the result back to the main looper.
 * getEnhancementServicesText picks between two local strings depending on whether Settings exposes
 * an enhancement_service_full_path string.
 */
package com.oplus.screenshot.questionnaire.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import app.dimen.StringIds
import com.oplus.screenshot.R
import com.garberex.appcompat.preference.COUIPreference
import log.LogHub

class PrivacyPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : COUIPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        val layoutParams: ViewGroup.LayoutParams? = holder.itemView.layoutParams
        if (layoutParams != null) {
            // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, which lets the row grow to fit the
            // multi-paragraph text.
            layoutParams.height = -2
        }
        val bindView = holder.findViewById(R.id.open_source_content)
        // Stays null when the view is missing or is not a TextView. The thread still runs in that
        // case but sets nothing.
        val detailText = if (bindView is TextView) bindView else null
        if (detailText != null) {
            detailText.setTextSize(14.0f)
        }
        // Views may only be changed on the main thread, so the text built on the worker is posted
        // through this handler.
        val uiHandler = Handler(Looper.getMainLooper())
        Thread(Runnable {
            val context = this@PrivacyPreference.context
            val contentString = buildInstructionsText(context)
            uiHandler.post(Runnable {
                if (detailText != null) {
                    detailText.setText(contentString)
                }
            })
        }).start()
    }

    fun buildInstructionsText(context: Context): String {
        // The result has four pieces: the instructions, a blank line, the enhancement text and a
        // blank line, with each text followed by a newline.
        val stringBuffer = StringBuffer("")
        stringBuffer.append(context.getString(StringIds.txt_networking_instructions_v3)).append("\n")
        stringBuffer.append("\n")
        // 增强服务说明
        stringBuffer.append(this.getEnhancementServicesText(context)).append("\n")
        stringBuffer.append("\n")
        return stringBuffer.toString()
    }

    fun getEnhancementServicesText(context: Context): String {
        // Flag 2 is Context.CONTEXT_IGNORE_SECURITY. A failure is logged and then handled like
        // missing resources, falling back to close_v2.
        val createPackageContextResult =
            runCatching { context.createPackageContext("com.android.settings", 2) }
                .onFailure { throwable ->
                    LogHub.fatalWithThrowable(
                        "PrivacyPreference",
                        "getSettingsEnhancementService: create context error",
                        throwable
                    )
                }
        val prefContext: Context? = createPackageContextResult.getOrNull()
        val prefResource = prefContext?.resources
        if (prefResource == null) {
            return context.getString(StringIds.txt_enhanced_services_close_v2)
        }
        val enhancementPathResId = prefResource.getIdentifier(
            "enhancement_service_full_path",
            "string",
            "com.android.settings"
        )
        // getIdentifier returns 0 when Settings has no such string, so the close_v2 text is used.
        // Otherwise close_v4 is formatted with the path text read from Settings.
        if (enhancementPathResId == 0) {
            LogHub.info(
                "PrivacyPreference",
                "getSettingsEnhancementService: used vision 2"
            )
            return context.getString(StringIds.txt_enhanced_services_close_v2)
        }
        LogHub.info(
            "PrivacyPreference",
            "getSettingsEnhancementService: used vision 3"
        )

        return context.getString(
            StringIds.txt_enhanced_services_close_v4,
            prefResource.getString(enhancementPathResId)
        )
    }

    companion object
}
