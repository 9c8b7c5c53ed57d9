/*
 * Holds one optional CurrentCondition, which is returned only while DebugSwitch is enabled.
 */
package app.scene2

import log.DebugSwitch

internal object ConditionCache {

  private var cachedCondition: CurrentCondition? = null

  /** 仅在调试开关打开时返回缓存的条件。 */
  fun getCachedCondition(): CurrentCondition? =
    cachedCondition?.takeIf { DebugSwitch.isEnabled() }
}
