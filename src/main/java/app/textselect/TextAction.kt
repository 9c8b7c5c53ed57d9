package app.textselect

/**
 * 标准文本操作类型。
 */
enum class TextAction {
  /** 复制 */
  COPY,
  /** 分享 */
  SHARE,
  /** 全选 */
  SELECT_ALL,
  /** 搜索 */
  SEARCH,
  /** 打开链接 */
  OPEN_URL,
  /** 拨打电话 */
  DIAL,
  /** 发送邮件 */
  SEND_EMAIL,
  /** 保存联系人 */
  SAVE_CONTACT,
  /** 发送消息 */
  SEND_MESSAGE,
}
