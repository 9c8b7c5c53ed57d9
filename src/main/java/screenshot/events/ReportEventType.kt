/*
 * Maps event kinds to numeric codes; codes repeat, so one code cannot identify a single kind.
 */
package screenshot.events

enum class ReportEventType(val code: Int) {
    CAPTURE(2310),
    DEBUG(2305),
    ALERT(2020),
    EDIT(2020),
    TOAST(2305),
    WAIT(2305),
    LONGSHOT(2303),
    LONGSHOT_DONE(2317),
    AREA_SCREENSHOT(2310),
    MARK(2038),
    UNKNOWN(0)
}
