/*
 * Enabled or disabled state that picks a default cell's colours and whether its badge is active.
 */
package ui.cellmolecule

enum class ActivationState {
    ENABLED,
    DISABLED
}
