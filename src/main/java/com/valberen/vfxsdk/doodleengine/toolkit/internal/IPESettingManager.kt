/*
 * Reads stylus-related values from Android global settings and from a pencil feature query, and
 * caches two writing-sound flags in this singleton. The three check*Mode methods share one
 * pattern: they unwrap a ContextWrapper that is not a LifecycleOwner to its base context, read one
 * global setting on the IO dispatcher, then pass the value to the callback on the main thread.
 * refreshPencilFeatures updates the cached stylus writing-sound flag and pushes it to listeners
 * that are held through weak references, so registering never keeps a listener alive.
 * isGlobalWritingSoundSwitchOn stays false until isSupportedPencilDevice has run, because that is
 * the only method that writes its flag.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.database.ContentObserver
import android.provider.Settings
import android.text.TextUtils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope

import com.oplus.ipemanager.sdk.PencilManager
import com.oplus.touchnode.OplusTouchNodeManager

import app.log2.Loggers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.lang.ref.WeakReference

object IPESettingManager {
    /**
     * Returns the object itself, for callers that use a getter-style singleton accessor.
     */
    val instance: IPESettingManager get() = this
    
    /**
     * Holds the cached "stylus_plays_writing_sound" result, which is false until
     * refreshPencilFeatures runs and false whenever that query throws.
     */
    private var stylusPlaysWritingSound = false
    /**
     * Holds the cached "global_writing_sound_switch" result, which is written only by
     * isSupportedPencilDevice and falls back to false on an exception.
     */
    private var globalWritingSoundSwitch = false
    /**
     * Entries whose listener has been garbage collected are pruned in addListener, removeListener
     * and notifyListeners.
     */
    private val listeners = mutableSetOf<WeakReference<WriteSoundListener>>()
    
    /**
     * Returns true only when some activity resolves for an implicit intent with this action. A
     * null context or an empty action returns false without a lookup, and any exception during
     * resolution is logged and reported as false.
     */
    private fun checkActionIsSupport(context: Context?, action: String): Boolean {
        if (context == null || TextUtils.isEmpty(action)) {
            Loggers.paintLogger.error("Toolkit", "checkActionIsSupport input param error!")
            return false
        }
        return try {
            val packageManager = context.applicationContext.packageManager
            val intent = Intent(action)
            intent.resolveActivity(packageManager) != null
        } catch (e: Exception) {
            Loggers.paintLogger.error("Toolkit", "checkActionIsSupport failed: ${e.message}")
            false
        }
    }
    
    /**
     * Uses the iterator's own remove, so deleting cleared references while traversing does not
     * throw ConcurrentModificationException.
     */
    private fun removeInvalidListeners() {
        val iterator = listeners.iterator()
        while (iterator.hasNext()) {
            val ref = iterator.next().get()
            if (ref == null) iterator.remove()
        }
    }
    
    private fun notifyListeners() {
        // Prunes cleared entries first. A listener can still be collected between pruning and the
        // loop, which is why the call below uses a safe call.
        listeners.removeAll { it.get() == null }
        listeners.forEach { listener ->
            listener.get()?.onWriteSoundChanged(stylusPlaysWritingSound)
        }
    }
    
    // Public API
    fun isSupportedPencilDevice(context: Context): Boolean {
        val deviceName = Settings.Global.getString(context.contentResolver, "ipe_pencil_bt_device_name")
        val isOppenPenTwo = deviceName == "OPPO Pen2"
        val isOppenPenTwoWithSpace = deviceName == "OPPO Pen 2"
        val isDeviceAIOpen = deviceName == "OPPO AI Pen"
        
        globalWritingSoundSwitch = try {
            PencilManager.g().n("global_writing_sound_switch")
        } catch (e: Exception) {
            Loggers.paintLogger.error("Toolkit", "get GLOBAL_WRITING_SOUND_SWITCH failed: ${e.message}")
            false
        }
        
        // The stylus flag logged here is the value cached by the last refreshPencilFeatures call,
        // not one read by this method.
        Loggers.paintLogger.info(
            "Toolkit",
            "get device name $deviceName, " +
            "isOppenPenTwo=$isOppenPenTwo, " +
            "isSupportStylusPlaysWritingSound=$stylusPlaysWritingSound, " +
            "isSupportGlobalWritingSoundSwitch=$globalWritingSoundSwitch " +
            "isDeviceAIOpen:$isDeviceAIOpen"
        )
        
        return isOppenPenTwo || isOppenPenTwoWithSpace || globalWritingSoundSwitch || isDeviceAIOpen
    }
    
    /**
     * Reads "ipe_pencil_double_click", which defaults to 1 when unset, and passes the raw int to
     * block.
     */
    fun checkDoubleClickMode(context: Context?, block: (Int) -> Unit) {
        // An Activity is both a ContextWrapper and a LifecycleOwner, so it is kept as is. Other
        // wrappers are replaced by their base context, which may itself be a LifecycleOwner.
        val mContext = if (context is ContextWrapper && context !is LifecycleOwner) context.baseContext else context
        if (mContext is LifecycleOwner) {
            // lifecycleScope runs on the main dispatcher, so block runs on the main thread, and it
            // is cancelled along with the read when the owner is destroyed.
            mContext.lifecycleScope.launch {
                val mode = withContext(Dispatchers.IO) {
                    Settings.Global.getInt(mContext.contentResolver, "ipe_pencil_double_click", 1)
                }
                block(mode)
            }
        } else if (mContext != null) {
            // Without a lifecycle owner, a standalone IO scope does the read, and the result is
            // switched to Main before block is called.
            CoroutineScope(Dispatchers.IO).launch {
                val mode = Settings.Global.getInt(mContext.contentResolver, "ipe_pencil_double_click", 1)
                withContext(Dispatchers.Main) {
                    block(mode)
                }
            }
        } else {
            // This branch runs when context is null or unwraps to a null base context, and block
            // is never called.
            Loggers.paintLogger.error("Toolkit", "checkDoubleClickMode error context: $context")
        }
    }
    
    /**
     * Returns true when the device has no folding mode, otherwise reads the touch node
     * of the active screen to see whether it supports the stylus.
     */
    fun isCurrentScreenSupportStylus(context: Context): Boolean {
        val mode = Settings.Global.getInt(context.contentResolver, "oplus_system_folding_mode", -1)
        Loggers.paintLogger.debug("Toolkit", "mode: $mode")
        // The setting defaults to -1 when it is absent.
        if (mode == -1) {
            return true
        }
        // Maps folding mode 1 to touch device 0 and every other value to device 1, so mode 0 reads
        // device 1.
        val device = if (mode == 1) 0 else 1
        try {
            Loggers.paintLogger.info("Toolkit", "get stylus status with touch node: $device")
            // If the class or method is missing, the invocation fails, or the result cannot be
            // cast to String (including null), control lands in the catch block and the method
            // returns false.
            val touchNodeClass = Class.forName("com.oplus.touchnode.OplusTouchNodeManager")
            val readNodeFileByDeviceResult = touchNodeClass
                .getDeclaredMethod("readNodeFileByDevice", Int::class.java, Int::class.java)
                .invoke(OplusTouchNodeManager.getInstance(), device, 32) as String
            Loggers.paintLogger.debug("Toolkit", "status: $readNodeFileByDeviceResult")
            // Only the text "1", after trimming whitespace, counts as supported; any other content
            // returns false.
            if (readNodeFileByDeviceResult.trim() == "1") {
                return true
            }
        } catch (e: Exception) {
            Loggers.paintLogger.error("Toolkit", "get OplusTouchNodeManager class or readNodeFileByDevice method failed")
        }
        Loggers.paintLogger.debug("Toolkit", "current screen not supported")
        return false
    }
    
    /**
     * Works the same way as checkDoubleClickMode but reads "ipe_pencil_single_click", again with a
     * default of 1.
     */
    fun checkSingleClickMode(context: Context?, block: (Int) -> Unit) {
        val mContext = if (context is ContextWrapper && context !is LifecycleOwner) context.baseContext else context
        if (mContext is LifecycleOwner) {
            mContext.lifecycleScope.launch {
                val mode = withContext(Dispatchers.IO) {
                    Settings.Global.getInt(mContext.contentResolver, "ipe_pencil_single_click", 1)
                }
                block(mode)
            }
        } else if (mContext != null) {
            CoroutineScope(Dispatchers.IO).launch {
                val mode = Settings.Global.getInt(mContext.contentResolver, "ipe_pencil_single_click", 1)
                withContext(Dispatchers.Main) {
                    block(mode)
                }
            }
        } else {
            Loggers.paintLogger.error("Toolkit", "checkSingleClickMode error context: $context")
        }
    }
    
    fun isStylusConnected(context: Context): Boolean {
        Loggers.paintLogger.info("Toolkit", "get stylus status with ipe_pencil_connect_state")
        // Only the value 2 counts as connected. The default 0 covers an absent setting, and every
        // other value returns false.
        return Settings.Global.getInt(context.contentResolver, "ipe_pencil_connect_state", 0) == 2
    }
    
    /**
     * Reads "ipe_pencil_write_sound" with a default of 0 and passes true only when the value is
     * exactly 1, so 2 or an unset value gives false.
     */
    fun checkWriteSoundMode(context: Context?, block: (Boolean) -> Unit) {
        val mContext = if (context is ContextWrapper && context !is LifecycleOwner) context.baseContext else context
        if (mContext is LifecycleOwner) {
            mContext.lifecycleScope.launch {
                val mode = withContext(Dispatchers.IO) {
                    Settings.Global.getInt(mContext.contentResolver, "ipe_pencil_write_sound", 0)
                }
                Loggers.paintLogger.debug("Toolkit", "checkWriteSoundMode: $mode")
                block(mode == 1)
            }
        } else if (mContext != null) {
            CoroutineScope(Dispatchers.IO).launch {
                val mode = Settings.Global.getInt(mContext.contentResolver, "ipe_pencil_write_sound", 0)
                Loggers.paintLogger.debug("Toolkit", "checkWriteSoundMode: $mode")
                withContext(Dispatchers.Main) {
                    block(mode == 1)
                }
            }
        } else {
            Loggers.paintLogger.error("Toolkit", "checkWriteSoundMode error context: $context")
        }
    }
    
    fun getFoldingMode(context: Context): Int {
        val foldingMode = Settings.Global.getInt(context.contentResolver, "oplus_system_folding_mode", -1)
        // Inverts the setting: 0 gives 1, while every other value, including -1 for an absent
        // setting and 1, gives 0.
        val currentFoldingMode = if (foldingMode == 0) 1 else 0
        Loggers.paintLogger.debug("Toolkit", "CurrentFoldingMode: $currentFoldingMode")
        return currentFoldingMode
    }
    
    fun isGlobalWritingSoundSwitchOn(): Boolean = globalWritingSoundSwitch
    
    /**
     * A null context returns false here directly, so the error log in checkActionIsSupport is not
     * written.
     */
    fun canOpenPencilSettingFromNotes(context: Context?): Boolean {
        return if (context != null) {
            checkActionIsSupport(context, "com.oplus.ipemanager.action.pencil_setting_from_notes")
        } else {
            false
        }
    }
    
    fun isStylusPlaysWritingSound(): Boolean = stylusPlaysWritingSound
    
    /**
     * Every call queries again and notifies each live listener, even when the value has not
     * changed.
     */
    fun refreshPencilFeatures() {
        stylusPlaysWritingSound = try {
            PencilManager.g().n("stylus_plays_writing_sound")
        } catch (e: Exception) {
            Loggers.paintLogger.error("Toolkit", "get STYLUS_PLAYS_WRITING_SOUND failed: ${e.message}")
            false
        }
        Loggers.paintLogger.info(
            "Toolkit",
            "refreshPencilFeatures: isSupportStylusPlaysWritingSound=$stylusPlaysWritingSound"
        )
        notifyListeners()
    }
    
    /**
     * WeakReference uses identity equality, so adding the same listener twice stores two entries
     * and it is notified twice per refresh.
     */
    fun addListener(listener: WriteSoundListener) {
        removeInvalidListeners()
        listeners.add(WeakReference(listener))
    }
    
    /**
     * Sends an explicit intent limited to one package. A null context does nothing, and any
     * Throwable from startActivity, such as no matching activity, is caught and logged.
     */
    fun turnToQuickPaintSettingPage(context: Context?) {
        try {
            val intent = Intent("com.oplus.ipemanager.action.pencil_setting_from_notes").apply {
                setPackage("com.oplus.ipemanager")
            }
            context?.startActivity(intent)
        } catch (e: Throwable) {
            Loggers.paintLogger.error("Toolkit", "turnToQuickPaintSettingPage failed: ${e.message}")
        }
    }
    
    /**
     * Removes every entry that refers to this exact instance, compared by identity, along with any
     * cleared entries, so duplicates left by repeated addListener calls all go.
     */
    fun removeListener(listener: WriteSoundListener) {
        listeners.removeAll {
            val ref = it.get()
            ref == null || ref === listener
        }
    }
    
    /**
     * Receives the refreshed stylusPlaysWritingSound value from notifyListeners.
     */
    interface WriteSoundListener {
        fun onWriteSoundChanged(enabled: Boolean)
    }
    
    interface StylusConnectionListener {
        fun onStylusConnectionChange()
    }

    /**
     * With a null Handler, onChange is delivered on whatever thread dispatches it. The listener is
     * held weakly, so changes are silently ignored once it has been collected.
     */
    class StylusConnectionContentObserver(listener: StylusConnectionListener) : ContentObserver(null) {
        private val targetRef = WeakReference(listener)

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            targetRef.get()?.onStylusConnectionChange()
        }
    }
}
