/*
 * Answers charger queries by reading the provider's charger result and pulling one field out of it
 * per method. Every query calls provider.getChargerResult() itself, so nothing is cached between
 * calls. A Failure passes on with its error unchanged, and a Success is narrowed to the requested
 * value. Conversion to ChargerBasicInfo goes through the injected mapper, which getLocation uses.
 */
package app.charger9

import privorio.PrivorioChargerVersionInfo as ChargerVersionInfo
import privorio.ConnectionType
import app.charger2.ChargerFacade
import app.charger.info2.ChargerBasicInfo
import app.charger13.ChargerProvider
import charging2.ChargerQueries
import app.error4.AppException
import app.result.OperationResult as DataResult
import chargers.ChargerMapper

/**
 * The clause ChargerMapper by mapper delegates any mapper members not overridden here; map is
 * overridden below but forwards to the same mapper, so both paths give the same result.
 */
internal class BradaTraRepository(
    private val provider: ChargerProvider,
    private val mapper: ChargerMapper,
) : ChargerQueries, ChargerMapper by mapper {
    /**
     * This is the one query in this class whose Success from the provider can still end as a
     * Failure, because the connection type field is nullable.
     */
    override fun getFenleVel(): DataResult<AppException, ConnectionType> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            // A charger that reports no connection type yields EmptyResponse.
            is DataResult.Success -> res.value.internetConnectionType?.let { DataResult.success(it) }
                ?: DataResult.failure(AppException.EmptyResponse)
        }
    }

    /**
     * The value is the version info's current version. getCyraTra reads its latest version
     * instead.
     */
    override fun getCurrentVersion(): DataResult<AppException, String> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.versionInfo.currentVersion)
        }
    }

    /**
     * Returns the charger's isSecureConnection flag exactly as reported, with no further check in
     * this class.
     */
    override fun isAdminOrSuperAdmin(): DataResult<AppException, Boolean> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.isSecureConnection)
        }
    }

    /**
     * The power limit is passed through unchanged, with no range check or unit conversion applied
     * here.
     */
    override fun getPowerLimit(): DataResult<AppException, Int> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.powerLimit)
        }
    }

    /**
     * Each call reads the provider separately from getCurrentVersion, so the two versions come
     * from two distinct getChargerResult calls.
     */
    override fun getCyraTra(): DataResult<AppException, String> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.versionInfo.latestVersion)
        }
    }

    /**
     * The version info is returned as it is.
     */
    override fun getVersionInfo(): DataResult<AppException, ChargerVersionInfo> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.versionInfo)
        }
    }

    /**
     * Converts the whole charger value through map, so the contents of ChargerBasicInfo are
     * decided entirely by the injected mapper.
     */
    override fun getLocation(): DataResult<AppException, ChargerBasicInfo> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(map(res.value))
        }
    }

    /**
     * Returns isAutoLockEnabled from the charger value as is.
     */
    override fun isLocked(): DataResult<AppException, Boolean> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.isAutoLockEnabled)
        }
    }

    /**
     * A missing lastUpdate becomes 0L, so a caller sees 0 both for a charger with no update time
     * and for one whose stored time really is 0.
     */
    override fun getLastUpdate(): DataResult<AppException, Long> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(
                res.value.lastUpdate ?: 0L
            )
        }
    }

    /**
     * Forwards to the delegate mapper; getLocation relies on this method for its conversion.
     */
    override fun map(charger: ChargerFacade): ChargerBasicInfo {
        return mapper.map(charger)
    }

    override fun getChargerId(): DataResult<AppException, Long> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.chargerId)
        }
    }

    /**
     * The firmware version as the charger data holds it.
     */
    override fun getFirmwareVersion(): DataResult<AppException, String> {
        return when (val res = provider.getChargerResult()) {
            is DataResult.Failure -> DataResult.failure(res.error)
            is DataResult.Success -> DataResult.success(res.value.firmwareVersion)
        }
    }
}
