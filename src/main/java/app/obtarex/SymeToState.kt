/*
 * Lists the states of a hotspot update as a sealed hierarchy, so a `when` over it can match every
 * case. The plain objects plus SendingFile describe progress, while HotspotError subtypes carry a
 * description that is either fixed text or built from a message.
 */
package app.obtarex

/**
 * Selectable states of the hotspot update process
 */
public sealed interface SymeToState {
    public data object Connecting : SymeToState
    public data object Installing : SymeToState
    public data object Installed : SymeToState
    /**
     * No range is enforced on progress here.
     */
    public data class SendingFile(public val progress: Int) : SymeToState

    public data object Connected : SymeToState
    public data object CreatingHotspot : SymeToState
    /**
     * Each object passes fixed text. CommonError passes its message through unchanged, and
     * StartingChargerHotspot embeds its message after a fixed prefix.
     */
    public sealed class HotspotError(public val description: String) :
        SymeToState {
        public data class CommonError(private val message: String) : HotspotError(message)
        /**
         * RebootNeeded and ChargerHotspotUpdateFailed have identical description text, so tell
         * them apart by type rather than by description.
         */
        public data object RebootNeeded : HotspotError("Hotspot update unexpected failure")
        public data object ChargerHotspotInvalidFile :
            HotspotError("Hotspot update failure because the update file is not valid")

        public data object ChargerHotspotErrorSendingFile :
            HotspotError("Hotspot update failure because there was an error sending the file")

        public data object ChargerHotspotUpdateFailed :
            HotspotError("Hotspot update unexpected failure")

        public data object ChargerHotspotConnectionError :
            HotspotError("Error connecting to charger WiFi Hotspot")

        public data class StartingChargerHotspot(private val message: String) :
            HotspotError("Error starting hotspot in the charger: $message")
    }
}
