/*
 * Selects which action control the action card renders.
 */
package app.actioncard

enum class ActionStyle {
    BUTTON,
    TEXT_LINK,
}
