/*
 * Lists the three initialization states, starting with Uninitialized.
 */
package app.mode

enum class InitState {
    Uninitialized,
    Dynamic,
    OStatic,
}
