package screenshot.options

import android.os.Bundle

/**
 * 透传包装：按键读取附加数据，可整体取出 Bundle
 */
interface ShotExtras {
    fun hasExtra(key: String): Boolean
    fun getIntExtra(key: String): Int?
    fun getFlagExtra(key: String): Int?
    fun toBundle(): Bundle
}
