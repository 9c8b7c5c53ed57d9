/*
 * Shows the text of a raw resource inside a preference row. On each bind it sets the row height to
 * wrap its content and reads the raw resource on a new background thread. It then posts the text
 * back to the main thread, where it is placed into the open_source_content TextView if that view
 * exists. Each bind starts its own thread and its own full read.
 */
package com.oplus.screenshot.setting

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceViewHolder
import com.oplus.screenshot.R.id as IdIds
import com.oplus.screenshot.R.raw as RawIds
import com.garberex.appcompat.preference.COUIPreference
import java.io.BufferedReader
import java.io.InputStreamReader

class RecordOpenSourcePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet,
    defStyleAttr: Int = -1,
    defStyleRes: Int = -1
) : COUIPreference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        holder?.itemView?.layoutParams?.height = ViewGroup.LayoutParams.WRAP_CONTENT
        val openSourceTextView = holder?.findViewById(IdIds.open_source_content) as? TextView
        // A handler on the main looper lets the worker thread hand the result back, because the
        // TextView must be updated on the UI thread.
        val handler = Handler(Looper.getMainLooper())
        val thread = Thread{
            val openSourceCharSequence = readOpenSourceText()
            handler.post {
                openSourceTextView?.text = openSourceCharSequence
            }
        }
        thread.start()
    }

    private fun readOpenSourceText(): CharSequence {
        val sb = StringBuffer("")
        context.resources.openRawResource(RawIds.notice).use {
            // The resource is decoded as GBK. Each line gets a trailing newline, so the result
            // always ends with a newline unless the resource is empty.
            InputStreamReader(it, "gbk").use {
                BufferedReader(it).let {
                    var line: String?
                    while (it.readLine().also { line = it } != null) {
                        sb.append(line)
                        sb.append("\n")
                    }
                }
            }
        }
        return sb.toString()
    }
}
