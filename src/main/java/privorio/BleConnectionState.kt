/*
 * Models Bluetooth and charger connection states as one sealed hierarchy with two branches,
 * ConnectionStatus and BleState, plus a bare top-level NotConnected. Every failure reason exposes
 * a message that is either fixed by its subclass or, for Generic reasons, taken from the given
 * description, and some reasons also carry extra data. Because the hierarchy is sealed, a `when`
 * over any level can be exhaustive without an else branch.
 */
package privorio

import app.util5.empty
import privorio.device.PrivorioDeviceProperties

sealed interface BleConnectionState {
    sealed interface ConnectionStatus : BleConnectionState {
        data object Connected : ConnectionStatus

        data object Connecting : ConnectionStatus

        /**
         * Distinct from BleState.NotConnected and the top-level NotConnected even though the names
         * match, so imports must pick the right one.
         */
        data class NotConnected(val reason: StatusFailureReason) : ConnectionStatus {
            sealed class StatusFailureReason(val message: String) {
                data object Cancelled : StatusFailureReason(message = "Connection cancelled")

                /**
                 * protectedUntil is kept as a separate field and is not part of the fixed message
                 * text.
                 */
                data class ChargerInitialising(
                    val protectedUntil: Long,
                ) : StatusFailureReason(message = "The charger is initializing")

                /**
                 * description is private, so callers read it only through message, but as a
                 * constructor property of a data class it still counts in equals, hashCode and
                 * toString.
                 */
                data class Generic(
                    private val description: String,
                ) : StatusFailureReason(message = description)

                data object ChargerNotSetupToCloud :
                    StatusFailureReason(
                        message = "Action requires the charger to be connected. status == 0",
                    )

                data object Disconnected : StatusFailureReason(message = "Charger disconnected")

                data object InternetNotAvailable : StatusFailureReason(message = "The device has not internet connection")

                data object Idle : StatusFailureReason(message = String.empty())
            }
        }
    }

    /**
     * These states track the Bluetooth link itself, and BleState.Connecting is a different type
     * from ConnectionStatus.Connecting.
     */
    sealed class BleState : BleConnectionState {
        data object Scanning : BleState()

        data class Connecting(
            val device: PrivorioDeviceProperties,
        ) : BleState()

        data object Disconnecting : BleState()

        /**
         * device is declared open here and overridden by each subclass constructor, so code
         * holding only a Synchronization can still read the device.
         */
        sealed class Synchronization(
            open val device: PrivorioDeviceProperties,
        ) : BleState() {
            data class Synchronized(
                override val device: PrivorioDeviceProperties,
            ) : Synchronization(device = device)

            data class NotSynchronized(
                val reason: NotSynchronizedReason,
                override val device: PrivorioDeviceProperties,
            ) : Synchronization(device = device) {
                sealed class NotSynchronizedReason(
                    val message: String,
                ) {
                    data object CommandTimeout : NotSynchronizedReason(message = "Bluetooth command timeout")

                    data class Generic(
                        private val description: String,
                    ) : NotSynchronizedReason(message = description)
                }
            }
        }

        data class Syncing(
            val device: PrivorioDeviceProperties,
        ) : BleState()

        data class NotConnected(val reason: NotConnectedReason) : BleState() {
            sealed class NotConnectedReason(
                val message: String,
            ) {
                /**
                 * Every Cancelled value has the same message, so callers must inspect reason to
                 * tell the cases apart.
                 */
                data class Cancelled(
                    val reason: CancelReason,
                ) : NotConnectedReason(message = "Connection cancelled") {
                    sealed class CancelReason {
                        data class DeviceNotBonded(
                            val device: PrivorioDeviceProperties,
                            val bondType: BondType,
                        ) : CancelReason() {
                            sealed interface BondType {
                                data object WithoutPin : BondType

                                /**
                                 * factoryPin is always present, while assignedPin may be null.
                                 */
                                data class WithPin(
                                    val factoryPin: String,
                                    val assignedPin: String?,
                                ) : BondType
                            }
                        }

                        /**
                         * previousState records which phase was active when the cancellation
                         * happened; its Connecting and Syncing are separate from the BleState
                         * objects with those names.
                         */
                        data class Disconnected(
                            val previousState: PreviousState,
                        ) : CancelReason() {
                            sealed interface PreviousState {
                                data object Connecting : PreviousState
                                data object Syncing : PreviousState
                                data object Scanning : PreviousState
                            }
                        }
                    }
                }

                /**
                 * rssi is private and not in the message, yet two values with different rssi are
                 * unequal.
                 */
                data class WeakRssiLevel(private val rssi: Int) :
                    NotConnectedReason(
                        message = "Connection fail due to low RSSI",
                    )

                data object DeviceNotFound : NotConnectedReason(message = "Bluetooth device has not been found")

                data class ChargerInitialising(val protectedUntil: Long) :
                    NotConnectedReason(message = "The charger is initializing")

                /**
                 * device is private here, unlike in Generic, so it affects only equality and
                 * toString.
                 */
                data class Disconnected(
                    val triggeredBy: TriggeredBy,
                    private val device: PrivorioDeviceProperties,
                ) : NotConnectedReason(message = "Charger disconnected") {
                    sealed class TriggeredBy {
                        /**
                         * Both code and description are nullable, so a system disconnect can be
                         * reported with neither.
                         */
                        data class System(val code: Int?, val description: String?) : TriggeredBy()

                        data object User : TriggeredBy()
                    }
                }

                /**
                 * payload takes part in data class equality, so two Generic reasons with the same
                 * text but different payload maps are unequal.
                 */
                data class Generic(
                    private val description: String,
                    val device: PrivorioDeviceProperties,
                    val payload: Map<String, Any>,
                ) : NotConnectedReason(message = description)

                data object Idle : NotConnectedReason(message = String.empty())
            }
        }
    }

    /**
     * Carries no reason at all, unlike both nested NotConnected classes.
     */
    data object NotConnected : BleConnectionState
}
