/*
 * Gates GSM operations on a charger behind an availability check, then delegates them to the data
 * source taken from the selector and maps its internal errors into ChargerException results.
 * fetchActivation, setActivated, configureCredentials and login each call refreshCredentials first
 * and fail with NotSupported when the relevant availability flag is false. Connection state comes
 * from a polling flow that emits each response every five seconds until one leaves Disconnected or
 * Idle. configureCredentials suspends on that same flow after a successful configure.
 * validateField checks user input per field without contacting the charger.
 */
package gsm2

import app.support.isNumeric
import app.apn.DomainValidatorSelector
import app.features.GsmFeature
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioAvailabilityErrorMapper
import gsm.connectivity.GsmConnectionResponse
import gsm.connectivity.GsmState
import app.bluetooth.commands.GsmDataSourceSelector
import app.errors3.Action
import app.errors3.ChargerException
import app.errors3.ChargerException.Common
import app.errors3.CheckError
import app.errors3.DeviceError.Generic
import app.errors3.DeviceError.NotSupported
import app.errors5.ErrorResultMapper
import app.charger.feature2.CredentialsManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.conflate
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.takeWhile
import sim2.SimMapper
import privorio.Availability2 as Availability
import privorio.ConnectionState3 as ConnectionState
import privorio.PrivorioGsmConfiguration as GsmConfiguration
import privorio.GsmInputField
import privorio.ProtectionOption
import privorio.SimUnlockingCredentials
import app.result.OperationResult as SdkResult
import app.result.toFailure
import app.result.toSuccess
import app.coroutines.CoroutineDispatchers

/**
 * The data source is read from the selector inside each call, not cached in a field, so every
 * operation uses whatever source the selector returns at that moment.
 */
internal class GsmChargerFeature(
    private val gsmDataSourceFactory: GsmDataSourceSelector,
    private val dispatchers: CoroutineDispatchers,
    private val mapper: SimMapper,
    private val availabilityChecker: GsmFeature,
    private val gsmApnValidatorFactory: DomainValidatorSelector,
    private val errorMapper: ErrorResultMapper,
    private val availabilityErrorMapper: PrivorioAvailabilityErrorMapper
) : CredentialsManager {

    companion object {
        /**
         * Milliseconds between polls. The delay also follows the emit that ends the loop, so three
         * polls (Idle, Idle, Connected) wait about 15 s in total.
         */
        private const val POLLING_DISCOVERY_INTERVAL = 5000L
    }

    /**
     * Answers from the checker's readiness alone, without refreshing availability or calling the
     * data source.
     */
    override fun isActivated(): Boolean =
        availabilityChecker.isCheckerReady()

    override suspend fun fetchActivation(): SdkResult<ChargerException, Boolean> {
        // A CheckError is translated in two steps: availabilityErrorMapper first, then
        // errorMapper.mapError, yielding a ChargerException.
        val availabilityResult: SdkResult<ChargerException, Availability> = when (val result = refreshCredentials()) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapError(availabilityErrorMapper.mapError(result.error)))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
        val availability = when (availabilityResult) {
            is SdkResult.Failure -> return SdkResult.failure(availabilityResult.error)
            is SdkResult.Success -> availabilityResult.value
        }
        // This method tests isUsable, while the other guarded operations test isAvailable.
        if (!availability.isUsable) return Common(NotSupported).toFailure()
        val dataSource = gsmDataSourceFactory.dataSource
        // Data source failures are internal errors and go through mapInternalError instead of
        // mapError.
        return when (val result = dataSource.isActivated()) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapInternalError(result.error))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
    }

    /**
     * takeWhile stores each item before testing it, so after collection ends the variable holds
     * the first response outside Disconnected or Idle. For example, Idle, Idle, Connected leaves
     * Connected, which mapPinState turns into an Action.
     */
    private suspend fun discoverGsmConnectionState(): SdkResult<ChargerException, Action> {
        var connection: GsmConnectionResponse? = null
        // Keeps the last seen response; stops once the connection leaves the disconnected or idle state
        observeGsmConnection()
            .takeWhile { connection = it; it == null || it.state == GsmState.Disconnected || it.state == GsmState.Idle }
            .collect()
        // If nothing was recorded, the result is a Generic failure with code -1.
        return connection?.let { mapper.mapPinState(it.state).toSuccess() }
            ?: Common(Generic(-1, "Internal error")).toFailure()
    }

    /**
     * A cold flow, so each collector starts its own polling loop on the IO dispatcher.
     * distinctUntilChanged drops consecutive equal responses, and conflate lets a slow collector
     * skip to the latest one.
     */
    private fun observeGsmConnection(): Flow<GsmConnectionResponse?> =
        flow {
            val dataSource = gsmDataSourceFactory.dataSource
            var connection: GsmConnectionResponse? = null
            // Polls while no response is available or the connection is still disconnected or idle
            do {
                // valueOrNull turns a failed read into null, which is emitted and keeps the loop
                // polling.
                connection = dataSource.getConnectionResponse().valueOrNull.also { emit(it) }
                delay(POLLING_DISCOVERY_INTERVAL)
            } while (connection == null || connection.state == GsmState.Disconnected || connection.state == GsmState.Idle)
        }.flowOn(dispatchers.io())
            .distinctUntilChanged()
            .conflate()

    /**
     * Each response, including null, is mapped by mapSimResponse. The flow completes once a state
     * other than Disconnected or Idle arrives.
     */
    override fun observeConnectionStatus(): Flow<ConnectionState> =
        observeGsmConnection().map { mapper.mapSimResponse(it) }

    /**
     * Every guarded operation calls this first, so each one performs a fresh availability check.
     */
    override suspend fun refreshCredentials(): SdkResult<CheckError, Availability> =
        availabilityChecker.getAvailability()

    override suspend fun setActivated(activated: Boolean): SdkResult<ChargerException, Unit> {
        val availabilityResult: SdkResult<ChargerException, Availability> = when (val result = refreshCredentials()) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapError(availabilityErrorMapper.mapError(result.error)))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
        val availability = when (availabilityResult) {
            is SdkResult.Failure -> return SdkResult.failure(availabilityResult.error)
            is SdkResult.Success -> availabilityResult.value
        }
        // Only when availability passes is the activation flag sent to the data source.
        if (!availability.isAvailable) return Common(NotSupported).toFailure()
        val dataSource = gsmDataSourceFactory.dataSource
        return when (val result = dataSource.setActivated(activated)) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapInternalError(result.error))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
    }

    override suspend fun configureCredentials(
        configuration: GsmConfiguration
    ): SdkResult<ChargerException, Action> {
        val availabilityResult: SdkResult<ChargerException, Availability> = when (val result = refreshCredentials()) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapError(availabilityErrorMapper.mapError(result.error)))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
        val availability = when (availabilityResult) {
            is SdkResult.Failure -> return SdkResult.failure(availabilityResult.error)
            is SdkResult.Success -> availabilityResult.value
        }
        if (!availability.isAvailable) return Common(NotSupported).toFailure()
        val dataSource = gsmDataSourceFactory.dataSource
        // A failed configure is returned as an error. Otherwise discovery starts right after it and
        // suspends until the connection leaves the disconnected or idle state.
        val configureResult = dataSource.configure(mapper.toConfiguration(configuration))
        // The success value of configure is ignored; only failure changes the outcome.
        if (configureResult is SdkResult.Failure) return SdkResult.failure(errorMapper.mapInternalError(configureResult.error))
        // No time limit is set here, so this returns only when a response outside Disconnected or
        // Idle arrives or the caller is cancelled.
        return discoverGsmConnectionState()
    }

    override suspend fun login(
        credentials: SimUnlockingCredentials
    ): SdkResult<ChargerException, ProtectionOption> {
        val availabilityResult: SdkResult<ChargerException, Availability> = when (val result = refreshCredentials()) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapError(availabilityErrorMapper.mapError(result.error)))
            is SdkResult.Success -> SdkResult.success(result.value)
        }
        val availability = when (availabilityResult) {
            is SdkResult.Failure -> return SdkResult.failure(availabilityResult.error)
            is SdkResult.Success -> availabilityResult.value
        }
        if (!availability.isAvailable) return Common(NotSupported).toFailure()
        val dataSource = gsmDataSourceFactory.dataSource
        // PIN and PUK are passed together. On success the connector response is mapped to a
        // ProtectionOption, and a failure stays an internal error until the next step.
        val unlockResult: SdkResult<SdkInternalError, ProtectionOption> =
            when (val result = dataSource.unlock(credentials.pin, credentials.puk)) {
                is SdkResult.Failure -> SdkResult.failure(result.error)
                is SdkResult.Success -> SdkResult.success(mapper.mapConnectorResponse(result.value))
            }
        // The raw internal error is converted here with mapInternalError, matching the other
        // operations.
        return when (unlockResult) {
            is SdkResult.Failure -> SdkResult.failure(errorMapper.mapInternalError(unlockResult.error))
            is SdkResult.Success -> SdkResult.success(unlockResult.value)
        }
    }

    /**
     * Pure input checks with no availability gate. Fields not listed fall to the else branch and
     * accept any input.
     */
    override fun validateField(input: String, field: GsmInputField): Boolean =
        when (field) {
            // A validator is selected anew on each call.
            GsmInputField.APN -> gsmApnValidatorFactory.selectValidator().isValid(input)
            // Requires one or more digits, '*' or '#'. "*100#" passes, while "" and "+44" fail.
            GsmInputField.NUMBER -> input.matches("^[\\d*#]+$".toRegex())
            // PIN and PUK share the same isNumeric check, with no length limit applied here.
            GsmInputField.PIN -> input.isNumeric()
            GsmInputField.PUK -> input.isNumeric()
            else -> true
        }
}
