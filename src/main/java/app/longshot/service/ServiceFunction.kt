/*
 * Numbers each service function by its position, starting at the module's code base.
 */
package app.longshot.service

import app.modules.ModuleId

enum class ServiceFunction {

    GET_LONGSHOT_SERVICE_ACCESSOR,

    GET_STITCH_SERVICE_ACCESSOR;

    /**
     * IDs follow declaration order, so reordering constants changes them:
     * GET_STITCH_SERVICE_ACCESSOR gets codeBase + 1.
     */
    val functionId: Int = ModuleId.LONGSHOT_SERVICE.codeBase + ordinal
}
