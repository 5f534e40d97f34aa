/*
 * Describes each screen state of the Bluetooth pairing flow as a fixed bundle of string resource
 * ids: title, description, primary button text and optional format arguments. A state can also
 * carry a secondary PinErrorAction and a flag that disables the primary button once pressed.
 * Objects cover states without data, while data classes carry a pin, two candidate pins or the
 * seconds left, which feed descriptionArgs. Many states reuse the same resources, so several share
 * an identifier because the identifier is the primary text.
 */
package app.pairing.ui

import androidx.annotation.StringRes
import app.description.Described
import app.description.Identified
import app.duration.MinutesCeilingConverter
import app.di5.ResourceIds

/**
 * Each subclass passes its title. secondaryButton defaults to none and disablePrimaryOnClick to
 * false, so only states that pass them get a second action or a locking primary button.
 */
sealed class BluetoothBondingStateUi(
    @StringRes val title: Int,
    val secondaryButton: PinErrorAction? = null,
    val disablePrimaryOnClick: Boolean = false,
) : Described, Identified {
    /** The primary button's text resource; it is also the Identified identifier. */
    override val identifier: Int? get() = primaryButtonText

    /**
     * Empty by default for descriptions without placeholders; subclasses that override it return
     * positional arguments in a fixed order.
     */
    open val descriptionArgs: List<Any>
        get() = listOf()

    /**
     * Nullable so a state can show no primary button. Only ConnectionProtectedByBootupStateUi
     * returns null, which also makes its identifier null.
     */
    abstract val primaryButtonText: Int?

    object BluetoothNotBondedInitialStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.initialDescription
        override val primaryButtonText: Int = ResourceIds.notBondedButton
    }

    object BluetoothNotBondedDefaultStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.defaultDescription
        override val primaryButtonText: Int = ResourceIds.defaultButton
    }

    /**
     * The same pin fills the description argument and is given to CopyPin as the secondary action.
     */
    data class BluetoothNotBondedWithPinStateUi(val pin: String) : BluetoothBondingStateUi(ResourceIds.notBondedTitle, PinErrorAction.CopyPin(pin)) {
        override val description: Int = ResourceIds.withPinDescription
        override val primaryButtonText: Int = ResourceIds.notBondedButton

        override val descriptionArgs: List<Any>
            get() = listOf(pin)
    }

    data object BluetoothNotBondedWithoutPinStateUi : BluetoothBondingStateUi(ResourceIds.notBondedTitle) {
        override val description: Int = ResourceIds.withoutPinDescription
        override val primaryButtonText: Int = ResourceIds.notBondedButton
    }

    /**
     * Unlike the single-pin state it has no secondary action; factoryPin is argument 0 and
     * assignedPin is argument 1.
     */
    data class BluetoothNotBondedWithTwoPossiblePinStateUi(val factoryPin: String, val assignedPin: String) : BluetoothBondingStateUi(ResourceIds.notBondedTitle) {
        override val description: Int = ResourceIds.twoPossiblePinsDescription
        override val primaryButtonText: Int = ResourceIds.notBondedButton

        override val descriptionArgs: List<Any>
            get() = listOf(factoryPin, assignedPin)
    }

    /**
     * Bonding failed, bonding timeout and pairing request all offer UseBluetooth as the secondary
     * action and share bondingFailedButton, so they also share an identifier.
     */
    object BluetoothBondingFailedStateUi : BluetoothBondingStateUi(ResourceIds.bondingFailedTitle, PinErrorAction.UseBluetooth) {
        override val description: Int = ResourceIds.bondingFailedDescription
        override val primaryButtonText: Int = ResourceIds.bondingFailedButton
    }

    object BluetoothBondingTimeoutStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle, PinErrorAction.UseBluetooth) {
        override val description: Int = ResourceIds.bondingTimeoutDescription
        override val primaryButtonText: Int = ResourceIds.bondingFailedButton
    }

    object BluetoothBondedStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.bondedDescription
        override val primaryButtonText: Int = ResourceIds.bondedButton
    }

    /**
     * description is fixed at construction. For example, 60 seconds selects the under-a-minute
     * text and 61 selects the regular one. Showing a new countdown value needs a new instance.
     */
    data class ConnectionProtectedByBootupStateUi(val secondsLeft: Long) : BluetoothBondingStateUi(ResourceIds.bootupProtectedTitle) {
        /**
         * No primary button is shown while the connection is protected.
         */
        override val primaryButtonText: Int? = null

        override val description: Int =
            if (secondsLeft <= 60) ResourceIds.bootupDescriptionUnderMinute else ResourceIds.bootupDescription

        companion object {}

        /**
         * Recomputed on each read as ceilMinutes(secondsLeft), so it stays consistent with the
         * chosen description.
         */
        override val descriptionArgs: List<Any>
            get() = listOf(MinutesCeilingConverter.ceilMinutes(secondsLeft))
    }

    object BluetoothPairingRequestStateUi : BluetoothBondingStateUi(ResourceIds.pairingRequestTitle, PinErrorAction.UseBluetooth) {
        override val description: Int = ResourceIds.pairingRequestDescription
        override val primaryButtonText: Int = ResourceIds.bondingFailedButton
    }

    object BluetoothDeviceRemovedStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.deviceRemovedDescription
        override val primaryButtonText: Int = ResourceIds.deviceRemovedButton
    }

    object BluetoothScanFailedStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.scanFailedDescription
        override val primaryButtonText: Int = ResourceIds.scanFailedButton
    }

    object BluetoothConnectFailedStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.connectFailedDescription
        override val primaryButtonText: Int = ResourceIds.connectFailedButton
    }

    /**
     * Reuses the connect-failed description, but with the device-removed button.
     */
    object BluetoothDisconnectedStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.connectFailedDescription
        override val primaryButtonText: Int = ResourceIds.deviceRemovedButton
    }

    /**
     * Reuses the scan-failed description with the device-removed button.
     */
    object BluetoothTimeoutStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.scanFailedDescription
        override val primaryButtonText: Int = ResourceIds.deviceRemovedButton
    }

    /**
     * Primary button is disabled after a click, unlike every state that keeps the default.
     */
    object BluetoothSecurityWarningStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle, disablePrimaryOnClick = true) {
        override val description: Int = ResourceIds.securityWarningDescription
        override val primaryButtonText: Int = ResourceIds.securityWarningButton
    }

    object BluetoothRetryStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.retryDescription
        override val primaryButtonText: Int = ResourceIds.notBondedButton
    }

    /**
     * Same resources and flag as BluetoothSecurityWarningStateUi, but a distinct object, so the
     * two never compare equal.
     */
    object BluetoothSecurityAlertStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle, disablePrimaryOnClick = true) {
        override val description: Int = ResourceIds.securityWarningDescription
        override val primaryButtonText: Int = ResourceIds.securityWarningButton
    }

    /**
     * Same resources as BluetoothRetryStateUi; only object identity tells them apart.
     */
    object BluetoothResetStateUi : BluetoothBondingStateUi(ResourceIds.bluetoothPairingTitle) {
        override val description: Int = ResourceIds.retryDescription
        override val primaryButtonText: Int = ResourceIds.notBondedButton
    }
}
