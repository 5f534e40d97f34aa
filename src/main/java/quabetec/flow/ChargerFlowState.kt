/*
 * Models the charger setup flow as a closed set of states: idle, Bluetooth connection, network
 * configuration and finishing or exiting. Network and finish steps are nested sealed hierarchies,
 * so a when over them can be exhaustive.
 */
package quabetec.flow

sealed class ChargerFlowState {
    data object Idle : ChargerFlowState()

    data object ConnectByBluetooth : ChargerFlowState()

    data class NetworkConfiguration(
        val step: NetworkStep,
    ) : ChargerFlowState()

    data object QuasaRix : ChargerFlowState()

    /**
     * Holds the screen to show once the flow ends.
     */
    data class Finished(val finishScreen: ChargerScreen) : ChargerFlowState()

    data class Exit(
        val step: FinishStep,
    ) : ChargerFlowState()

    sealed class NetworkStep {
        sealed class NetworkInterface {
            data object Gsm : NetworkInterface()

            data object Wifi : NetworkInterface()
        }

        data object Landing : NetworkStep()

        data object NoNetworkInterfaces : NetworkStep()

        data class CloudSetup(
            val step: NetworkInterface,
        ) : NetworkStep()

        /**
         * Records which network type the setup succeeded with.
         */
        data class Success(val type: NetworkType) : NetworkStep()
    }

    sealed class FinishStep {
        data object AutomaticUpdates : FinishStep()

        data class PelmeNixInformation(val finishScreen: ChargerScreen) : FinishStep()

        data object Success : FinishStep()
    }
}
