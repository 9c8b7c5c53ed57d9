package app.refresh

/**
 * The scene a super-text view shows its text in: not yet set, a live (changing) picture or a still one.
 */
enum class RefreshMode {
    Uninitialized,
    Dynamic,
    OStatic
}
