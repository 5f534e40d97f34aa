package ui.scroll

/**
 * Ignores every value it receives, for callers that need no distance updates.
 */
internal val noOpCallback: (Float) -> Unit = {}
