package app.bluetooth.status

/**
 * A charger answers a command with status code 0 when it accepted it.
 */
fun isSuccessCode(code: Int): Boolean = code == 0
