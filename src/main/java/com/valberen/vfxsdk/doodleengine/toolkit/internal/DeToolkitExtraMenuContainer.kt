/*
 * Inflates the stylus popup, which holds a finger-writing row, a stylus-setting row and a switch,
 * and routes their events. A tap on the finger row toggles the switch. Every checked change of the
 * switch is forwarded to the callback set through setFingerStateChangedListener, whether it comes
 * from that tap or from touching the switch itself. A tap on the setting row asks
 * IPESettingManager to open the quick paint setting page using this view's context.
 */
package com.valberen.vfxsdk.doodleengine.toolkit.internal

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.garberex.appcompat.couiswitch.COUISwitch
import com.valberen.vfxsdk.doodleengine.IdRes
import com.valberen.vfxsdk.doodleengine.LayoutIds

class DeToolkitExtraMenuContainer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs), View.OnClickListener {

    private var fingerStateView: COUISwitch? = null

    init {
        LayoutInflater.from(context).inflate(LayoutIds.de_toolkit_layout_pop_stylus, this)
        val fingerWriting: View = findViewById(IdRes.de_toolkit_menu_use_finger)
        val stylusSetting: View = findViewById(IdRes.de_toolkit_menu_stylus_setting)
        fingerWriting.setOnClickListener(this)
        stylusSetting.setOnClickListener(this)
        fingerStateView = findViewById(IdRes.de_toolkit_menu_use_finger_state)
        // The callback field is read at the moment each change happens, so a callback set after
        // construction still applies. Changes made before any callback is set are dropped.
        fingerStateView?.setOnCheckedChangeListener { _, isChecked ->
            onFingerStateChangedListener?.invoke(isChecked)
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            IdRes.de_toolkit_menu_use_finger -> {
                fingerStateView?.toggle()
            }
            IdRes.de_toolkit_menu_stylus_setting -> {
                IPESettingManager.instance.turnToQuickPaintSettingPage(context)
            }
        }
    }

    private var onFingerStateChangedListener: ((Boolean) -> Unit)? = null
    fun setFingerStateChangedListener(callback: (Boolean) -> Unit) {
        onFingerStateChangedListener = callback
    }
}
