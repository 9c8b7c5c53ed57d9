/*
 * Boosts by switching the UX state of the current process as a whole, whatever pid is passed.
 */
package app.screenshot.util

/**
 * 直接设置当前进程的ux状态
 */
class ProcUxThreadController : ThreadController {
    override fun applyBoost(enable: Boolean, pid: Int) {
        ProcUtils.setCurrentProcUx(enable)
    }

    override fun applyBoostByName(name: String, threadId: Int) {
    }

    override fun applyBoostById(threadId: Int) {
    }
}
