package app.hotspot4

// Falls back to Generic when no entry has this code.
fun Int.fromCode(): HotspotErrorCode{
    // This is a linear scan, so with duplicate codes the first declared entry wins.
    return HotspotErrorCode.entries
        .firstOrNull { it.code == this }
        ?: HotspotErrorCode.Generic
}
