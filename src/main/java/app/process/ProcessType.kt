package app.process

import android.content.Context
import app.context.AppContext
import app.process.OapmAppProcess.OapmProcessChecker
import app.process.ProcessChecker.MainProcessChecker
import app.process.ProcessChecker.SubProcessChecker

/**
 * Each process type has a name and a checker. By default the name is empty and SubProcessChecker
 * is used; MAIN and OAPM swap in checkers that ignore the name.
 */
enum class ProcessType(
    private val processName: String = "",
    private val checker: ProcessChecker = SubProcessChecker,
) {
    MAIN(checker = MainProcessChecker),
    ACTIVITY("activity"),
    OAPM(checker = OapmProcessChecker),
    ;

    /**
     * A null context is replaced with AppContext.getContext() before the checker runs.
     */
    fun isCurrentProcess(context: Context?): Boolean = checker.isProcess(context ?: AppContext.getContext(), processName)
}
