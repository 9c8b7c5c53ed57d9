package app.editor

import android.graphics.Path

/**
 * 表示一个敏感项数据: UI 绘制坐标 + 敏感类型 + SDK 计算用裁剪坐标
 */
class PrivacyData(
    val rect: android.graphics.Rect,
    val sensitiveType: String,

    /**
     * SDK Native Path, 表示用于裁剪的形状轮廓
     */
    val path: Path
) {

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }

        val otherPrivacy = other as? PrivacyData ?: return false
        if (otherPrivacy.rect == rect && otherPrivacy.sensitiveType == sensitiveType) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // 两个 PrivacyData 是不是相等, 根据 rect 和 sensitiveType 来判断
        return rect.hashCode() + sensitiveType.hashCode()
    }

    override fun toString(): String {
        return "PrivacyData(rect=$rect, sensitiveType=$sensitiveType, path=$path)"
    }

}
