package app.utf8

/**
 * Decodes the bytes in [beginIndex, endIndex) as UTF-8. Malformed, truncated, overlong or
 * surrogate sequences become U+FFFD instead of throwing, so only a bad range throws.
 */
public fun ByteArray.decodeUtf8(beginIndex: Int = 0, endIndex: Int = size): String {
    // An empty range (beginIndex == endIndex) is allowed and returns an empty string.
    if (beginIndex < 0 || endIndex > size || beginIndex > endIndex) {
        throw IndexOutOfBoundsException(
            "size=$size beginIndex=$beginIndex endIndex=$endIndex"
        )
    }

    // Each input byte yields at most one char, and a four-byte sequence yields two, so the byte
    // count is an upper bound. The unused tail is dropped at the end.
    val chars = CharArray(endIndex - beginIndex)
    var char = 0
    var pos: Int = beginIndex
    while (pos < endIndex) {
        var byte0: Int = this[pos].toInt()
        // Byte.toInt() sign-extends, so 0x00..0x7F are non-negative and every other byte is
        // negative.
        if (byte0 >= 0) {
            chars[char++] = byte0.toChar() // UTF-8 single-byte 0x00.."\u007F"
            pos++
            while (pos < endIndex) {
                // This stays in a tight loop over a run of ASCII bytes and leaves at the first
                // non-ASCII byte.
                byte0 = this[pos].toInt()
                if (byte0 < 0) break
                pos++
                chars[char++] = byte0.toChar() // UTF-8 single-byte 0x00.."\u007F".
            }
        } else if (byte0 shr 5 == -2) { // 0xc0.."\u07FF"
            // This branch is reached when the sign-extended byte0 shr 5 == -2, which holds only
            // for lead bytes 110xxxxx (0xC0..0xDF).
            val expectedPos = pos + 1
            val isNotEnoughBytes: Boolean = endIndex <= expectedPos
            if (isNotEnoughBytes) {
                // REPLACEMENT CHARACTER, and continue with the next byte.
                chars[char++] = REPLACEMENT_CHARACTER
                pos += 1
            } else {
                val byte1: Int = this[pos + 1].toInt()
                if (byte1 and 0xc0 != 0x80) {
                    // REPLACEMENT CHARACTER, and continue with the next byte.
                    chars[char++] = REPLACEMENT_CHARACTER
                    pos += 1
                } else {
                    // The first byte is valid and the second byte is valid.
                    val codePoint: Int = byte1 xor 0x0f80 xor (byte0 shl 6)
                    // The xor with 0x0f80 cancels the sign-extension and marker bits of both
                    // bytes, e.g. C3 A9 gives 0xE9. Lead bytes C0 and C1 always land below 0x80.
                    if (codePoint < 0x80) {
                        chars[char++] = REPLACEMENT_CHARACTER // Reject overlong sequences.
                    } else {
                        chars[char++] = codePoint.toChar()
                    }
                    pos += 2
                }
            }
        } else if (byte0 shr 4 == -2) { // 0xe0.."\uD7ff", "\uE000"..\uFFFF"
            val expectedPos = pos + 2
            val isNotEnoughBytes: Boolean = endIndex <= expectedPos
            if (isNotEnoughBytes) {
                // REPLACEMENT CHARACTER, and continue with the next byte.
                chars[char++] = REPLACEMENT_CHARACTER
                // A truncated sequence becomes one replacement char. A continuation byte that is
                // present is consumed with the lead byte.
                pos += if (endIndex > pos + 1 && this[pos + 1].toInt() and 0xc0 == 0x80) 2 else 1
                continue
            } else {
                val byte1 = this[pos + 1].toInt()
                if (byte1 and 0xc0 != 0x80) {
                    // REPLACEMENT CHARACTER, and continue with the next byte.
                    chars[char++] = REPLACEMENT_CHARACTER
                    pos += 1
                } else {
                    val byte2: Int = this[pos + 2].toInt()
                    if (byte2 and 0xc0 != 0x80) {
                        // REPLACEMENT CHARACTER, and continue with the last two bytes.
                        chars[char++] = REPLACEMENT_CHARACTER
                        pos += 2
                    } else {
                        // The first byte is valid, the second byte is valid, and the third byte is valid.
                        val codePoint: Int = byte2 xor (-0x01e080) xor (byte1 shl 6) xor (byte0 shl 12)
                        // For example E0 80 80 decodes to 0 and is rejected here.
                        if (codePoint < 0x800) {
                            chars[char++] = REPLACEMENT_CHARACTER // Reject overlong sequences.
                        } else if (codePoint in 0xd800 until 0xe000) {
                            // Reject UTF-16 surrogates, which are not valid code points.
                            chars[char++] = REPLACEMENT_CHARACTER
                        } else {
                            chars[char++] = codePoint.toChar()
                        }
                        pos += 3
                    }
                }
            }
        } else if (byte0 shr 3 == -2) { // 0xf0.."\uDBFF\uDC00..\uDFFF"
            val expectedPos = pos + 3
            val isNotEnoughBytes: Boolean = endIndex <= expectedPos
            if (isNotEnoughBytes) {
                // REPLACEMENT CHARACTER, and continue with the next byte.
                chars[char++] = REPLACEMENT_CHARACTER
                // This consumes the lead byte plus the continuation bytes that are present, so a
                // truncated sequence gives one replacement char.
                pos += when {
                    endIndex <= pos + 1 || this[pos + 1].toInt() and 0xc0 != 0x80 -> 1
                    endIndex <= pos + 2 || this[pos + 2].toInt() and 0xc0 != 0x80 -> 2
                    else -> 3
                }
                continue
            } else {
                val byte1: Int = this[pos + 1].toInt()
                if (byte1 and 0xc0 != 0x80) {
                    // REPLACEMENT CHARACTER, and continue with the next byte.
                    chars[char++] = REPLACEMENT_CHARACTER
                    pos += 1
                } else {
                    val byte2: Int = this[pos + 2].toInt()
                    if (byte2 and 0xc0 != 0x80) {
                        // REPLACEMENT CHARACTER, and continue with the last two bytes.
                        chars[char++] = REPLACEMENT_CHARACTER
                        pos += 2
                    } else {
                        val byte3: Int = this[pos + 3].toInt()
                        if (byte3 and 0xc0 != 0x80) {
                            // REPLACEMENT CHARACTER, and continue with the last three bytes.
                            chars[char++] = REPLACEMENT_CHARACTER
                            pos += 3
                        } else {
                            // The first byte is valid, the second byte is valid, the third byte is valid, and the fourth byte is valid.
                            val codePoint: Int =
                                (byte0 shl 18) xor
                                    (byte1 shl 12) xor
                                    (byte2 shl 6) xor
                                    byte3 xor
                                    // For example F0 9F 98 80 gives 0x1F600.
                                    0x381f80
                            when {
                                // Lead bytes F5..F7 produce values above 0x10FFFF.
                                codePoint > 0x10ffff -> {
                                    chars[char++] = REPLACEMENT_CHARACTER // Reject code points larger than the Unicode maximum.
                                }
                                codePoint in 0xd800 until 0xe000 -> {
                                    chars[char++] = REPLACEMENT_CHARACTER // Reject surrogates.
                                }
                                // For example F0 80 80 80 decodes below 0x10000 and is rejected.
                                codePoint < 0x10000 -> {
                                    chars[char++] = REPLACEMENT_CHARACTER // Reject overlong sequences.
                                }
                                else -> {
                                    // Convert the code point to a surrogate pair.
                                    if (codePoint != REPLACEMENT_CHARACTER.code) {
                                        // For 0x1F600 this writes 0xD83D, then 0xDE00 on the next
                                        // line.
                                        chars[char++] = ((codePoint ushr 10) + (MIN_HIGH_SURROGATE - (MIN_SUPPLEMENTARY_CODE_POINT ushr 10))).toChar()
                                        chars[char++] = ((codePoint and 0x3ff) + MIN_LOW_SURROGATE).toChar()
                                    } else {
                                        chars[char++] = codePoint.toChar()
                                    }
                                }
                            }
                            pos += 4
                        }
                    }
                }
            }
        } else {
            // REPLACEMENT CHARACTER, and move to the next byte.
            chars[char++] = REPLACEMENT_CHARACTER
            // Stray continuation bytes (0x80..0xBF) and bytes 0xF8..0xFF each become one
            // replacement char.
            pos++
        }
    }

    // Only the first char entries are filled.
    return String(chars, 0, char)
}

private const val MIN_HIGH_SURROGATE = 0xd800
private const val REPLACEMENT_CHARACTER: Char = '\uFFFD'
private const val MIN_SUPPLEMENTARY_CODE_POINT = 0x010000
private const val MIN_LOW_SURROGATE = 0xdc00
