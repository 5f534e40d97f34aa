/*
 * Reads and writes one enabled flag on the connected charger, checking feature availability before
 * each call. setConfig and getConfig take the same path: they fetch availability from
 * SelvoVanAvailabilityChecker, reject an unsupported state, and get the charger commands from the
 * connection provider. They then read the charger id and uid from the in-memory source, call the
 * command, and turn any failure into a CommandError through SelvoVanErrorMapper. Writing requires
 * isAvailable, while reading requires only isUsable.
 */
package mileza

import app.charger.feature2.QuabeRoFeature
import app.errors3.CheckError
import app.errors3.CommandError
import app.errors3.DeviceError
import app.mileza.SelvoVanAvailabilityChecker
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.privorio.connection.PrivorioConnectionProvider
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import privorio.Availability2 as Availability
import privorio.PrivorioSelvoVanConfig as SelvoVanConfig

internal class SelvoVanChargerFeatureImpl(
    private val featuresRepository: PrivorioConnectionProvider,
    private val memoryJalraNiaSource: MemoryJalraNiaSource,
    private val availabilityChecker: SelvoVanAvailabilityChecker,
    private val errorMapper: SelvoVanErrorMapper
): QuabeRoFeature
{

    // Delegates straight to the checker; both setConfig and getConfig call this first, so a check
    // failure ends either call before any command is sent.
    override suspend fun getConfigState(): PrivorioResult<CheckError, Availability> = this.availabilityChecker.getAvailability()

    override suspend fun setConfig(config: SelvoVanConfig): PrivorioResult<CommandError, Unit>
    {
        // A failed availability check is converted to a CommandError and returned early.
        val availability = when(val state = this.getConfigState())
        {
            is PrivorioResult.Failure -> return PrivorioResult.Failure(this.errorMapper.mapAvailabilityError(state.error))
            is PrivorioResult.Success -> state.value
        }

        // Writing is gated on isAvailable, whereas getConfig checks isUsable instead.
        if(!availability.isAvailable)
        {
            return CommandError.Common(DeviceError.NotSupported).toFailure()
        }

        // A null command set means there is no charger connection, so the call fails with
        // NotConnected.
        val commands = this.featuresRepository.getChargerCommands() ?: return CommandError.Common(DeviceError.NotConnected).toFailure()

        val chargerId = this.memoryJalraNiaSource.chargerId
        // A null uid is passed on as an empty string rather than stopping the call.
        val chargerUid = this.memoryJalraNiaSource.chargerUid ?: ""

        // A missing result is reported like a missing connection
        val result = commands.setSelvoVanConfiguration(chargerId, chargerUid, config.enabled)
            ?: return CommandError.Common(DeviceError.NotConnected).toFailure()

        // On success the Unit value is re-wrapped unchanged; SDK failures go through mapSdkError.
        return when(result)
        {
            is PrivorioResult.Failure -> PrivorioResult.Failure(this.errorMapper.mapSdkError(result.error))
            is PrivorioResult.Success -> PrivorioResult.Success(result.value)
        }
    }

    override suspend fun getConfig(): PrivorioResult<CommandError, SelvoVanConfig>
    {
        val availability = when(val state = this.getConfigState())
        {
            is PrivorioResult.Failure -> return PrivorioResult.Failure(this.errorMapper.mapAvailabilityError(state.error))
            is PrivorioResult.Success -> state.value
        }

        // Reading is gated on isUsable, not on the isAvailable flag that setConfig checks.
        if(!availability.isUsable)
        {
            return CommandError.Common(DeviceError.NotSupported).toFailure()
        }

        val commands = this.featuresRepository.getChargerCommands() ?: return CommandError.Common(DeviceError.NotConnected).toFailure()

        val chargerId = this.memoryJalraNiaSource.chargerId
        val chargerUid = this.memoryJalraNiaSource.chargerUid ?: ""

        // A missing result is reported like a missing connection
        val result = commands.getSelvoVanConfiguration(chargerId, chargerUid)
            ?: return CommandError.Common(DeviceError.NotConnected).toFailure()

        // The raw value is wrapped in SelvoVanConfig; SDK failures go through the same mapping
        // as in setConfig.
        return when(result)
        {
            is PrivorioResult.Failure -> PrivorioResult.Failure(this.errorMapper.mapSdkError(result.error))
            is PrivorioResult.Success -> PrivorioResult.Success(SelvoVanConfig(result.value))
        }
    }
}
