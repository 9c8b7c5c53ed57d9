// Stand-in for the OS settings tile library's switch controller (obfuscated name kept as callers use it).
package com.oplus.settingstilelib.application

abstract class g_2 {

    /** Category the switch is shown in. */
    class a_2(val category: String)

    /** Error message for a failed change to [checked], or null. */
    abstract fun b(checked: Boolean): String?

    /** Meta data of the switch. */
    abstract fun c(): a_2?

    /** Key of the switch. */
    abstract fun d(): String

    /** Current state of the switch. */
    abstract fun e(): Boolean

    /** Changes the switch; true when stored. */
    abstract fun i(checked: Boolean): Boolean
}
