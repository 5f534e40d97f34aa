package extensions

import android.net.Uri

/**
 * A name is invalid when it holds a character other than letters, whitespace, '.' and '-'.
 */
val String.isInvalidName: Boolean
    get() = any { !it.isLetter() && !it.isWhitespace() && it != '.' && it != '-' }

/**
 * A public charger's QR code may hold a web link that carries the charger's serial number in its
 * "serial_number" query parameter, rather than the bare serial number.
 */
fun String.isPublicChargeLink(): Boolean {
    val uri = Uri.parse(trim())
    return (uri.scheme == "http" || uri.scheme == "https") && uri.getQueryParameter("serial_number") != null
}
