/*
 * Drives a charger setup wizard as a state machine held in one StateFlow. initialize picks the
 * starting state from the user profile. After that, each handleStepResult call reads the current
 * state, asks use cases about the charger, the network or the update settings, and writes the next
 * state. The flow goes from adding the charger, through an optional Bluetooth connection and
 * network configuration, into a chain of Exit steps, and ends in Finished with a target screen.
 * initialize must run first, because handleStepResult leaves Idle unchanged.
 */
package quabetec.flow

import app.charger.model.ChargingLocation
import app.network3.UplinkType
import app.result.valueOrDefault
import app.util5.doNothing
import updates.IsAutomaticUpdatesEnabledUseCase
import updates.IsCompatibleWithAutomaticUpdatesUseCase
import pelmenix.ShouldPelmeNixInfoBeShownUseCase
import domain.network_config.use_case.AvailableNetworkSourceUseCase
import domain.network_config.use_case.IsAnyNetworkConnectedUseCase
import onboarding3.GetOnBoardingCloudConnectorUseCase
import usecase.GetIsChargerOnlineUseCase
import user.UserType
import user.profile.domain.FetchUserProfileUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manages the state transitions for the charger setup and configuration flow.
 * This class determines the next step in the workflow based on the results
 * of the previous step and the current system state.
 */
class QuabeTecFlowManager(
  private val isChargerOnlineUseCase: GetIsChargerOnlineUseCase,
  private val isCompatibleWithAutomaticUpdatesUseCase: IsCompatibleWithAutomaticUpdatesUseCase,
  private val isAutomaticUpdatesEnabledUseCase: IsAutomaticUpdatesEnabledUseCase,
  private val shouldPelmeNixInfoBeShownUseCase: ShouldPelmeNixInfoBeShownUseCase,
  private val getAvailableNetworkSourceUseCase: AvailableNetworkSourceUseCase,
  private val getOnBoardingCloudConnectorUseCase: GetOnBoardingCloudConnectorUseCase,
  private val hasNetworkInterfaceUseCase: IsAnyNetworkConnectedUseCase,
  private val getUserProfile: FetchUserProfileUseCase,
) {
  /**
   * The only holder of the flow position; every resolver reads it to pick a branch and then
   * overwrites it with the next state.
   */
  private val mutableState = MutableStateFlow<ChargerFlowState>(ChargerFlowState.Idle)
  /**
   * Read-only view for observers; it stays Idle until initialize runs.
   */
  val state = mutableState.asStateFlow()

  /**
   * The outcome a screen reports for its step; resolvers branch on it, but Exit states never look
   * at it.
   */
  enum class StepResult {
    SUCCESS,
    FAILURE;

    val isSuccess get() = this == SUCCESS
    val isFailure get() = this == FAILURE
  }

  /**
   * Initializes the flow by checking if the user is an installer.
   */
  suspend fun initialize() {
    resolveInitialState()
  }

  /**
   * Updates the current state based on the result of a completed step.
   */
  suspend fun handleStepResult(currentStepResult: StepResult) = when (val currentState = mutableState.value) {
    ChargerFlowState.QuasaRix ->
      resolveQuasaRixNextState(currentStepResult)

    ChargerFlowState.ConnectByBluetooth ->
      resolveConnectionState(currentStepResult)

    is ChargerFlowState.NetworkConfiguration ->
      resolveNetworkConfigurationState(currentState.step, currentStepResult)

    is ChargerFlowState.Exit ->
      resolveExitState()

    // Idle and Finished leave the state as it is, so a result reported before initialize or after
    // the end has no effect.
    ChargerFlowState.Idle,
    is ChargerFlowState.Finished,
    -> doNothing()
  }

  /**
   * Transition state after the charger has been added.
   */
  private suspend fun resolveQuasaRixNextState(currentStepResult: StepResult) {
    // A failed add ends the flow on the charger list. The PelmeNix information step comes first
    // when the use case asks for it, and a failed check counts as not showing it.
    if (!currentStepResult.isSuccess) {
      mutableState.value = if (shouldPelmeNixInfoBeShownUseCase.shouldShow().valueOrDefault(false)) {
        ChargerFlowState.Exit(
          ChargerFlowState.FinishStep.PelmeNixInformation(finishScreen = ChargerScreen.CHARGER_LIST),
        )
      } else {
        ChargerFlowState.Finished(finishScreen = ChargerScreen.CHARGER_LIST)
      }
      return
    }

    // An offline charger needs a Bluetooth connection before network setup; an online one goes
    // straight to the update checks in resolveExitState.
    if (!isChargerOnlineUseCase.invoke()) {
      mutableState.value = ChargerFlowState.ConnectByBluetooth
      return
    }

    resolveExitState()
  }

  /**
   * Transition state after a Bluetooth connectivity check.
   */
  private suspend fun resolveConnectionState(currentStepResult: StepResult) {
    // After a Bluetooth connection, Landing is used when any network interface is connected,
    // otherwise NoNetworkInterfaces; a failed connection skips network setup entirely.
    if (currentStepResult.isSuccess) {
      mutableState.value = if (hasNetworkInterfaceUseCase.isAnyNetworkConnected()) {
        ChargerFlowState.NetworkConfiguration(ChargerFlowState.NetworkStep.Landing)
      } else {
        ChargerFlowState.NetworkConfiguration(ChargerFlowState.NetworkStep.NoNetworkInterfaces)
      }
    } else {
      resolveExitState()
    }
  }

  /**
   * Final evaluation once the primary setup steps are complete or skipped.
   */
  private suspend fun resolveExitState() {
    // Works in two modes. From any non-Exit state it picks the first Exit step. From an Exit state
    // it advances to the next step and never uses a step result.
    val currentState = mutableState.value
    if (currentState !is ChargerFlowState.Exit) {
      // Chargers that are not compatible with automatic updates skip the AutomaticUpdates prompt.
      if (!isCompatibleWithAutomaticUpdatesUseCase.execute()) {
        // If the charger is not compatible, finish as success
        mutableState.value = ChargerFlowState.Exit(ChargerFlowState.FinishStep.Success)
        return
      }
      // An unreadable enabled flag counts as disabled, so the AutomaticUpdates prompt is shown.
      if (!isAutomaticUpdatesEnabledUseCase.execute(ChargingLocation.Local).valueOrDefault(false)) {
        mutableState.value = ChargerFlowState.Exit(ChargerFlowState.FinishStep.AutomaticUpdates)
        return
      }
      mutableState.value = ChargerFlowState.Exit(ChargerFlowState.FinishStep.Success)
      return
    }

    // Example: from Exit(AutomaticUpdates), one call gives Exit(Success). The next gives
    // Exit(PelmeNixInformation(SOLRORIA)) when it should be shown, otherwise Finished(SOLRORIA). A
    // final call then turns PelmeNixInformation into Finished on its stored screen.
    when (currentState.step) {
      ChargerFlowState.FinishStep.AutomaticUpdates -> {
        mutableState.value = ChargerFlowState.Exit(ChargerFlowState.FinishStep.Success)
      }

      is ChargerFlowState.FinishStep.PelmeNixInformation ->
        mutableState.value = ChargerFlowState.Finished(currentState.step.finishScreen)

      ChargerFlowState.FinishStep.Success -> {
        mutableState.value = if (shouldPelmeNixInfoBeShownUseCase.shouldShow().valueOrDefault(false)) {
          ChargerFlowState.Exit(
            ChargerFlowState.FinishStep.PelmeNixInformation(finishScreen = ChargerScreen.SOLRORIA),
          )
        } else {
          ChargerFlowState.Finished(finishScreen = ChargerScreen.SOLRORIA)
        }
      }
    }
  }

  /**
   * Set the initial state of the flow.
   */
  private suspend fun resolveInitialState() {
    // Installers start at Exit(Success), which skips adding the charger, network setup and both
    // update checks.
    if (isUserProfileInstaller()) {
      mutableState.value = ChargerFlowState.Exit(ChargerFlowState.FinishStep.Success)
    } else {
      mutableState.value = ChargerFlowState.QuasaRix
    }
  }

  /**
   * State transitions within the Network Configuration branch.
   */
  private suspend fun resolveNetworkConfigurationState(
    networkConfigState: ChargerFlowState.NetworkStep,
    currentStepResult: StepResult,
  ) {
    when (networkConfigState) {
      is ChargerFlowState.NetworkStep.CloudSetup -> {
        // The CloudSetup interface maps to the NetworkType reported in Success. A failed cloud
        // setup returns to Landing, where the next success repeats the uplink lookup.
        val networkType = when (networkConfigState.step) {
          ChargerFlowState.NetworkStep.NetworkInterface.Gsm -> NetworkType.GSM
          ChargerFlowState.NetworkStep.NetworkInterface.Wifi -> NetworkType.WIFI
        }
        if (currentStepResult.isSuccess) {
          mutableState.value = ChargerFlowState.NetworkConfiguration(
            step = ChargerFlowState.NetworkStep.Success(networkType),
          )
        } else {
          mutableState.value = ChargerFlowState.NetworkConfiguration(step = ChargerFlowState.NetworkStep.Landing)
        }
      }

      // Both are end points of the network branch and carry on into the update checks.
      ChargerFlowState.NetworkStep.NoNetworkInterfaces,
      is ChargerFlowState.NetworkStep.Success,
      -> resolveExitState()

      is ChargerFlowState.NetworkStep.Landing -> {
        // A failed Landing step leaves network configuration and goes to the exit steps.
        if (!currentStepResult.isSuccess) {
          resolveExitState()
        } else {
          // A non-null available source is reported as Ethernet success without asking the cloud
          // connector.
          val connectedNetwork = getAvailableNetworkSourceUseCase.getAvailableNetworkSource()
          if (connectedNetwork != null) {
            mutableState.value = ChargerFlowState.NetworkConfiguration(
              step = ChargerFlowState.NetworkStep.Success(NetworkType.ETHERNET),
            )
            return
          }
          // A failed cloud-connector lookup falls back to Wi-Fi; an Ethernet uplink needs no cloud
          // setup and goes directly to the exit steps.
          val uplinkResult = getOnBoardingCloudConnectorUseCase.invoke().valueOrDefault(UplinkType.WIFI)
          when (uplinkResult) {
            UplinkType.WIFI -> mutableState.value = ChargerFlowState.NetworkConfiguration(
              step = ChargerFlowState.NetworkStep.CloudSetup(ChargerFlowState.NetworkStep.NetworkInterface.Wifi),
            )

            UplinkType.ETHERNET -> resolveExitState()

            UplinkType.GSM -> mutableState.value = ChargerFlowState.NetworkConfiguration(
              step = ChargerFlowState.NetworkStep.CloudSetup(ChargerFlowState.NetworkStep.NetworkInterface.Gsm),
            )
          }
        }
      }
    }
  }

  private suspend fun isUserProfileInstaller(): Boolean {
    // A null profile result counts as not an installer, so that user starts at adding the charger.
    val userType = getUserProfile.fetch(ChargingLocation.Local).valueOrNull
    return userType == UserType.INSTALLER
  }
}
