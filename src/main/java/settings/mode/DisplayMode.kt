/*
 * The two units a setting can be shown in: energy or time.
 */
package settings.mode

enum class DisplayMode {
    ENERGY,
    TIME
}
