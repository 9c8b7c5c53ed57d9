/*
 * Contract for scene file upgrading: a readiness check and a suspending check-and-upgrade call.
 */
package query

interface SceneFilesUpgrader {
    fun isReady(): Boolean
    suspend fun checkAndUpgrade()
}
