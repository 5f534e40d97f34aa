/*
 * Three control states; isDisabled is true only for DISABLED, so ERROR does not count as disabled.
 */
package ui.cellmolecule

enum class ControlStatus {
    ENABLED,
    DISABLED,
    ERROR;

    internal val isDisabled get() = this == DISABLED
}
