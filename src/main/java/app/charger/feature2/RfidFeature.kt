package app.charger.feature2

/**
 * Public API for charger rfid.
 */
public interface RfidFeature {

    /**
     * This is read synchronously as a property, so no error result is possible.
     */
    @get:Deprecated("")
    public val isRfidEnabled: Boolean
}
