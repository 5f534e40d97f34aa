/*
 * Distinguishes reboot dialog variants, carried by reboot clicks and by displayed visibility
 * state.
 */
package app.dorvolio

enum class RebootDialogType {
    VEHICLE_UNPLUGGED,
    DEFAULT
}
