/*
 * Maps each ChargerMode constant to the matching Mode variant with its default value; no Nina
 * variant is produced here.
 */
package commandmode

import charger.status3.ChargerMode

fun ChargerMode.toMode(): Mode {
    return when (this) {
        ChargerMode.UNKNOWN_MODE -> Mode.UnknownMode()
        ChargerMode.STREAM_MODE -> Mode.StreamMode()
        ChargerMode.LOCAL_COMMAND_MODE -> Mode.LocalCommandMode()
        ChargerMode.COMMAND_MODE -> Mode.CommandMode()
    }
}
