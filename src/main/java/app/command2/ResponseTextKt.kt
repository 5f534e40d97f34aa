/*
 * Helpers that inspect raw device output: a prefix marker check on UTF-8 bytes, and lowercase
 * checks of gathered reply text for failure or success wording.
 */
package app.command2

import java.util.Locale

internal fun ByteArray?.containsMarker(): Boolean {
    val raw = this?.toString(Charsets.UTF_8)
    // A null array gives a null string here, and `== true` turns that into false.
    return raw?.startsWith("EaE") == true
}

internal fun StringBuilder.hasFailureText(): Boolean {
    val text = this.toString().lowercase(Locale.getDefault())
    return text.contains("command failed") || text.contains("invalid argument") || text.contains("unknown command")
}

internal fun StringBuilder.hasSuccessText(): Boolean {
    val text = this.toString().lowercase(Locale.getDefault())
    return text.startsWith("r0") || text.contains("success")
}
