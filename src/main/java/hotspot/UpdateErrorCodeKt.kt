package hotspot

// 0 means no error; unrecognised codes map to Unknown
internal fun Int.fromCode(): UpdateErrorCode? =
    when (this) {
        // Negative codes also fall through to Unknown rather than null.
        0 -> null
        else -> UpdateErrorCode.entries.firstOrNull { it.code == this } ?: UpdateErrorCode.Unknown
    }
