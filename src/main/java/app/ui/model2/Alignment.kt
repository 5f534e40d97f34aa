/*
 * The two alignment choices, CENTER and START, for UI models.
 */
package app.ui.model2

enum class Alignment {
    CENTER,
    START
}
