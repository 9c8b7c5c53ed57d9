package app.textselect

import android.graphics.Rect
import app.screenshot.ocr.TextLink

/**
 * 文本选择结果面板的对外接口。
 */
interface TextSelectionPanel {

  /**
   * 显示面板。
   */
  fun show()

  /**
   * 销毁面板。
   */
  fun dismiss()

  /**
   * 更新选中的文本内容。
   *
   * @param text 用户在截图中选中的文本
   */
  fun setSelectedText(text: String?)

  /**
   * 更新 OCR 识别到的实体列表，同时可更新标题。
   *
   * @param title 实体列表标题
   * @param entities OCR 识别到的 [TextLink] 列表
   */
  fun showEntities(title: String?, entities: List<TextLink>)

  /**
   * 更新面板标题。
   *
   * @param title 标题文本
   */
  fun setTitle(title: String?)

  /**
   * 设置深层链接动作回调。
   *
   * @param menuListener 深层链接动作回调
   */
  fun setMenuListener(menuListener: DeepLinkAction?)

  /**
   * 设置面板可见性。
   *
   * @param visible `true` 显示、`false` 隐藏
   */
  fun setVisible(visible: Boolean)

  /**
   * 响应用户手势。
   *
   * @param gesture 用户在截图上的交互手势
   */
  fun onGesture(gesture: TextGesture)

  /**
   * 设置选中文本的屏幕边界，供面板决定弹出位置。
   *
   * @param startBounds 起始点边界 (屏幕像素）
   * @param endBounds 结束点边界 (屏幕像素）
   */
  fun setSelectionBounds(startBounds: Rect?, endBounds: Rect?)

  /**
   * 响应标准文本操作。
   *
   * @param action 用户选择的操作类型
   */
  fun onAction(action: TextAction)
}
