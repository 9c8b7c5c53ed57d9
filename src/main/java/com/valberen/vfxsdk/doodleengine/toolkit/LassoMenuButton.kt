package com.valberen.vfxsdk.doodleengine.toolkit

/**
 * 套索菜单中的按钮。
 */
data class LassoMenuButton(
    val title: String,
    val iconRes: Int?,
    val onClick: () -> Unit
)
