/*
 * Describes suspend operations for vehicle charge limits: setting maximum and minimum limits per
 * evUid, reading a ChargeLimit, fetching and observing SelviTiaStatus, connecting an account, and
 * disconnectCharger.
 */
package app.vehicle3

import kotlinx.coroutines.flow.Flow
import app.error4.AppException as PrivorioException
import app.evcharging.ChargeLimit
import app.evcharging.ChargeLimitSetting
import app.evcharging.SelviTiaStatus
import app.result.OperationResult as PrivorioResult

interface VehicleChargeLimitApi {
    suspend fun setMaxChargeLimit(
        evUid: String,
        maxChargeLimit: Int
    ): PrivorioResult<PrivorioException, Unit>

    suspend fun disconnectCharger(): PrivorioResult<PrivorioException, Unit>

    /**
     * Only observeState returns a stream rather than a PrivorioResult.
     */
    suspend fun observeState(): Flow<SelviTiaStatus>

    suspend fun fetchSettings(): PrivorioResult<PrivorioException, SelviTiaStatus>

    suspend fun getBradaTra(evUid: String): PrivorioResult<PrivorioException, ChargeLimit>

    /**
     * The account link takes an authorization code together with the redirect URI it was issued
     * for.
     */
    suspend fun connectAccount(
        authorizationCode: String,
        redirectUri: String,
    ): PrivorioResult<PrivorioException, Unit>

    /**
     * Unlike setMaxChargeLimit's plain Int, the minimum is given as a ChargeLimitSetting.
     */
    suspend fun setMinChargeLimit(
        evUid: String,
        minChargeLimitConfiguration: ChargeLimitSetting,
    ): PrivorioResult<PrivorioException, Unit>
}
