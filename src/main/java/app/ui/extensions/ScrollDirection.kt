package app.ui.extensions

/**
 * Enum to represent the scroll direction for UI elevation logic.
 */
internal enum class ScrollDirection {
    /**
     * In applyElevation, Up selects the top border and Down the bottom one.
     */
    Up,
    Down
}
