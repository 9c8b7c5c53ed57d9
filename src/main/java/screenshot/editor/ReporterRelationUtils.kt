/*
 * Reads and seeds the relation id stored under "screenshot_relation_id" in a Bundle.
 */
package screenshot.editor

import android.os.Bundle
import event.EventTracker
import log.LogHub

object ReporterRelationUtils {
    @JvmStatic
    fun getRelationId(extras: Bundle?): String? = extras?.getString("screenshot_relation_id").apply {
        if (this == null) {
            LogHub.errorLazy("EventReportersUtils", "getReporterRelationId") { "ERROR! No relationId, extras=$extras" }
        }
    }

    @JvmStatic
    fun initRelationId(extras: Bundle?) {
        if (extras == null) {
            return
        }
        val id = extras.getString("screenshot_relation_id")
        // An empty id counts as missing. The bundle is changed in place, so later readers of it,
        // including getRelationId, see the new id.
        if (id.isNullOrEmpty()) {
            val version = EventTracker.getVersion()
            LogHub.infoLazy("EventReportersUtils", "initExtrasForReporter") { "relationId=$version" }
            extras.putString("screenshot_relation_id", version)
        }
    }
}
