/*
 * Lists charger operating modes, each paired with a fixed integer code.
 */
package charger.status3

enum class ChargerMode(val value: Int) {
    UNKNOWN_MODE(0),
    STREAM_MODE(1),
    LOCAL_COMMAND_MODE(2),
    COMMAND_MODE(3);

    companion object
}
