/*
 * Lists the four states that StateButtonColors maps to colours and the icon button draws.
 */
package app.button.state

enum class ButtonState { DEFAULT, SELECTED, LOADING, DISABLED }
