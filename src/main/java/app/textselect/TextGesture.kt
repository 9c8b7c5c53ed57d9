package app.textselect

/** 文本选择交互手势。 */
enum class TextGesture {
  /** 滑动 */
  SWIPE,
  /** 长按 */
  LONG_PRESS,
  /** 双击 */
  DOUBLE_CLICK,
  /** 点击链接 */
  CLICK_LINK,
}
