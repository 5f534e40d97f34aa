package app.text

// Decodes a hex string into the UTF-8 text it encodes.
@OptIn(ExperimentalStdlibApi::class)
fun String.normalizeText(): String {
    // Reverses bytesToText. Throws on odd-length or non-hex input.
    return hexToByteArray().decodeToString()
}

// Encodes the UTF-8 bytes of this string as a hex string.
@OptIn(ExperimentalStdlibApi::class)
fun String.bytesToText(): String {
    return toByteArray().toHexString()
}
