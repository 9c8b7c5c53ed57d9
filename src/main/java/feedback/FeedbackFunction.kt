package feedback

import app.modules.ModuleId

enum class FeedbackFunction {
  START_FEEDBACK, ADD_FEEDBACK_JUMP_ITEM, ADD_FEEDBACK_INDEX_RAW_DATA,
  IS_ALLOW_NETWORK_ACCESS;

  // Ids follow the module's code base in declaration order.
  val functionId: Int = ModuleId.FEEDBACK.codeBase + ordinal
}
