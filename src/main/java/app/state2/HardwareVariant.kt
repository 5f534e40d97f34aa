/*
 * Lists the hardware variants NONE, QUASAR2 and QUASAR2_NA as fixed constants.
 */
package app.state2

enum class HardwareVariant {
    NONE,
    QUASAR2,
    QUASAR2_NA,
}
