/*
 * Defines the fixed set of connection notices a screen can show. Each notice bundles a title, an
 * image, an optional secondary button, a description and call-to-action text, all as integer
 * resource ids. Most notices are singleton objects with constant ids. The three data classes carry
 * runtime values that getFormatArgs hands back for the description's placeholders, and one of them
 * also picks its description from its value. Because identifier is the button text id, notices
 * that share a button resource also share an identifier.
 */
package app.connection.notice

import app.description.Identified
import app.duration.MinutesCeilingConverter
import app.ids.ConnectionResourceIds
import drawables.DrawableRes

/**
 * Sealed, so a when over ConnectionNotice can list every case without an else branch. A null
 * secondaryBtnText, as in ConnectionProtectedByBootup and ConnectionTimeout, marks a notice with
 * no secondary button.
 */
sealed class ConnectionNotice(
    val title: Int,
    val image: Int,
    private val secondaryBtnText: Int? = null
) : Identified, ConnectionState {
    /**
     * Returns the values for the description's format placeholders, in placeholder order. Notices
     * without runtime data keep this empty list, so their description is formatted with no
     * arguments.
     */
    open fun getFormatArgs(): List<Any> = emptyList()

    /**
     * Returns the same id as image. Of the three _getter properties, only
     * secondaryButtonText_getter exposes a value that is otherwise private.
     */
    val image_getter get() = image

    val secondaryButtonText_getter get() = secondaryBtnText

    val title_getter get() = title

    /** The call-to-action text resource; it is also the Identified identifier. */
    abstract val buttonTextRes: Int

    /**
     * Nullable by the Identified type, yet never null here because buttonTextRes is a plain Int.
     * For example, ChargerLocked, ChargerOverheated and ChargerFault all report chargerButtonText,
     * so they share one identifier.
     */
    override val identifier: Int? get() = buttonTextRes

    /**
     * Shares networkProblemTitle and networkImage with NetworkUnavailable, SignalWeak and
     * SessionExpired, which differ only in description and button text. SessionExpired reuses even
     * those two ids from this object.
     */
    object ServiceNotAvailable : ConnectionNotice(
        ConnectionResourceIds.networkProblemTitle,
        DrawableRes.networkImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.serviceNotAvailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.serviceNotAvailableButtonText
    }

    object ServerUnavailable : ConnectionNotice(
        ConnectionResourceIds.serverUnavailableTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.serverUnavailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.serverUnavailableButtonText
    }

    object NetworkUnavailable : ConnectionNotice(
        ConnectionResourceIds.networkProblemTitle,
        DrawableRes.networkImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.networkUnavailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.networkUnavailableButtonText
    }

    object ConnectionLost : ConnectionNotice(
        ConnectionResourceIds.connectionLostTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.connectionLostDescription
        override val buttonTextRes: Int = ConnectionResourceIds.connectionLostButtonText
    }

    object ChargerUnreachable : ConnectionNotice(
        ConnectionResourceIds.chargerUnreachableTitle,
        DrawableRes.chargerUnreachableImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.chargerUnreachableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.chargerUnreachableButtonText
    }

    /**
     * Uses the same title, image, description and button ids as ServerUnavailable. On screen the
     * two look identical and report the same identifier; only code that branches on the type tells
     * them apart.
     */
    object PairingRequired : ConnectionNotice(
        ConnectionResourceIds.serverUnavailableTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.serverUnavailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.serverUnavailableButtonText
    }

    /**
     * A data class, so two instances are equal only when secondsLeft matches, and each new
     * countdown value gives a notice that compares as changed. The description check uses <=, so
     * exactly 60 seconds, as well as 0 or a negative count, picks the under-minute description,
     * while 61 picks the regular one.
     */
    data class ConnectionProtectedByBootup(val secondsLeft: Long) : ConnectionNotice(
        ConnectionResourceIds.bootupProtectionTitle,
        DrawableRes.bootupProtectionImage,
        null
    ) {
        // Under a minute left gets its own description
        override val description: Int =
            if (secondsLeft <= 60) ConnectionResourceIds.bootupProtectionUnderMinuteDescription else ConnectionResourceIds.bootupProtectionDescription
        override val buttonTextRes: Int = ConnectionResourceIds.bootupProtectionButtonText

        /**
         * Supplies a single argument, the minute count from
         * MinutesCeilingConverter.ceilMinutes(secondsLeft), which the description fills in. It is
         * recomputed on every call rather than stored.
         */
        override fun getFormatArgs(): List<Any> =
            listOf(MinutesCeilingConverter.ceilMinutes(secondsLeft))

        companion object
    }

    /**
     * ChargerLocked, ChargerOverheated and ChargerFault share chargerImage,
     * chargerSecondaryButtonText and chargerButtonText, and differ only in title and description.
     */
    object ChargerLocked : ConnectionNotice(
        ConnectionResourceIds.chargerLockedTitle,
        DrawableRes.chargerImage,
        ConnectionResourceIds.chargerSecondaryButtonText
    ) {
        override val description: Int = ConnectionResourceIds.chargerLockedDescription
        override val buttonTextRes: Int = ConnectionResourceIds.chargerButtonText
    }

    object ChargerOverheated : ConnectionNotice(
        ConnectionResourceIds.chargerOverheatedTitle,
        DrawableRes.chargerImage,
        ConnectionResourceIds.chargerSecondaryButtonText
    ) {
        override val description: Int = ConnectionResourceIds.chargerOverheatedDescription
        override val buttonTextRes: Int = ConnectionResourceIds.chargerButtonText
    }

    object ChargerFault : ConnectionNotice(
        ConnectionResourceIds.chargerFaultTitle,
        DrawableRes.chargerImage,
        ConnectionResourceIds.chargerSecondaryButtonText
    ) {
        override val description: Int = ConnectionResourceIds.chargerFaultDescription
        override val buttonTextRes: Int = ConnectionResourceIds.chargerButtonText
    }

    /**
     * getFormatArgs returns factoryPin first, then assistantPin, so the placeholders of
     * bluetoothTwoPinsDescription are filled in that order. As a data class it compares by both
     * pins.
     */
    data class BluetoothNotBondedWithTwoPins(
        private val factoryPin: String,
        private val assistantPin: String
    ) : ConnectionNotice(
        ConnectionResourceIds.bluetoothTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.bluetoothTwoPinsDescription
        override val buttonTextRes: Int = ConnectionResourceIds.bluetoothButtonText

        override fun getFormatArgs(): List<Any> =
            listOf(factoryPin, assistantPin)
    }

    /**
     * ConnectionRejected, ConnectionBusy and ConnectionTimeout share connectionRejectedTitle and
     * connectionRejectedDescription and differ by button text: retryButtonText,
     * connectionLostButtonText and bootupProtectionButtonText. ConnectionTimeout also has no
     * secondary button.
     */
    object ConnectionRejected : ConnectionNotice(
        ConnectionResourceIds.connectionRejectedTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.connectionRejectedDescription
        override val buttonTextRes: Int = ConnectionResourceIds.retryButtonText
    }

    object ConnectionBusy : ConnectionNotice(
        ConnectionResourceIds.connectionRejectedTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.connectionRejectedDescription
        override val buttonTextRes: Int = ConnectionResourceIds.connectionLostButtonText
    }

    object ConnectionTimeout : ConnectionNotice(
        ConnectionResourceIds.connectionRejectedTitle,
        DrawableRes.connectionImage,
        null
    ) {
        override val description: Int = ConnectionResourceIds.connectionRejectedDescription
        override val buttonTextRes: Int = ConnectionResourceIds.bootupProtectionButtonText
    }

    object SignalWeak : ConnectionNotice(
        ConnectionResourceIds.networkProblemTitle,
        DrawableRes.networkImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.networkUnavailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.networkUnavailableButtonText
    }

    object SessionExpired : ConnectionNotice(
        ConnectionResourceIds.networkProblemTitle,
        DrawableRes.networkImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.serviceNotAvailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.serviceNotAvailableButtonText
    }

    object BluetoothUnavailable : ConnectionNotice(
        ConnectionResourceIds.bluetoothTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.bluetoothUnavailableDescription
        override val buttonTextRes: Int = ConnectionResourceIds.bluetoothButtonText
    }

    /**
     * The single pin is the only format argument and fills the placeholder in evnoRelDescription.
     * Instances compare equal when their pins match.
     */
    data class BluetoothNotBondedWithPin(private val pin: String) : ConnectionNotice(
        ConnectionResourceIds.bluetoothTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.evnoRelDescription
        override val buttonTextRes: Int = ConnectionResourceIds.bluetoothButtonText

        override fun getFormatArgs(): List<Any> = listOf(pin)
    }

    object BluetoothPairingFailed : ConnectionNotice(
        ConnectionResourceIds.bluetoothTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.bluetoothPairingFailedDescription
        override val buttonTextRes: Int = ConnectionResourceIds.retryButtonText
    }

    /**
     * Reuses the title and description of ConnectionLost but takes retryButtonText. Its identifier
     * therefore differs from ConnectionLost's and matches those of ConnectionRejected and
     * BluetoothPairingFailed.
     */
    object BluetoothDisconnected : ConnectionNotice(
        ConnectionResourceIds.connectionLostTitle,
        DrawableRes.connectionImage,
        ConnectionResourceIds.secondaryButtonText,
    ) {
        override val description: Int = ConnectionResourceIds.connectionLostDescription
        override val buttonTextRes: Int = ConnectionResourceIds.retryButtonText
    }
}
