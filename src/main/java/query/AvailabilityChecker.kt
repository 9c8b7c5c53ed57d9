package query

interface AvailabilityChecker {
    fun isReady(): Boolean
    suspend fun checkAndUpgrade()
}
