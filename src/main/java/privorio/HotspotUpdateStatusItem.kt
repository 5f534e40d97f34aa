package privorio

/**
 * The steps of a software update sent to the charger over its own Wi-Fi hotspot, in the order
 * they happen; SendingFile and Progress carry the percentage sent so far.
 */
sealed interface HotspotUpdateStatusItem {
    data object CreatingHotspot : HotspotUpdateStatusItem
    data object Connecting : HotspotUpdateStatusItem
    data object Connected : HotspotUpdateStatusItem
    data class SendingFile(val description: Int) : HotspotUpdateStatusItem
    data class Progress(val progress: Int) : HotspotUpdateStatusItem
    data object Installing : HotspotUpdateStatusItem
    data object Installed : HotspotUpdateStatusItem
}
