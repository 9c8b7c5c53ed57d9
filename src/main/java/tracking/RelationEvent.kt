package tracking

import analytics2.ToolEvent

/**
 * 事件以及与之关联的事件 id
 */
data class RelationEvent(val eventId: ToolEvent, val relatedEvent: String? = null)
