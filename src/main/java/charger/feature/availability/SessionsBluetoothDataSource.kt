/*
 * Fetches charge sessions, discharge sessions and session totals from a charger over Bluetooth.
 * Each method builds a request object and passes it with the charger id to the inherited
 * invokeCommand. It also supplies a mapper that converts the raw response entity into an SDK model
 * through SessionMapper, and a missing payload field maps to null. Charge sessions also have their
 * uid adjusted for the charger before they are mapped.
 */
package charger.feature.availability

import app.bluetooth.logging.BluetoothApiLogger
import app.mapping.SessionMapper
import app.result.OperationResult as PrivorioResult
import bapi.request.GetDischargeSessionRequest
import bapi.request.GetSessionRequest
import bapi.request.GetSessionsInfoRequest
import bapi.response.DefaultBluetoothResponse
import bapi.response.GetSessionResponse
import bapi.response.GetSessionsInfoResponse
import app.bapi.request.DischargeSessionEntity
import bapi.response.entity.SessionEntity
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.SessionChargeSync
import com.privorio.sdk.model.SyncedDischargingSession
import com.privorio.sdk.model.TotalSessionsInfo
import device.bluetooth.BleDeviceController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope

/**
 * The scope is handed only to BluetoothApiLogger, and MainScope is used when the caller gives
 * none.
 */
internal class SessionsBluetoothDataSource(
    bluetoothManager: BleDeviceController,
    coroutineScope: CoroutineScope = MainScope()
) : BluetoothApiLogger(bluetoothManager, coroutineScope), SessionsDataSource {

    override suspend fun getSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SessionChargeSync?> {
        return invokeCommand<GetSessionResponse, SessionChargeSync>(
            responseMapper = { getSessionResponse ->
                getSessionResponse.response?.let {
                    // Before conversion, the raw entity is passed to correctSessionUid together
                    // with this chargerId.
                    with(SessionMapper) { correctSessionUid(chargerId, it).toSessionChargeSync() }
                }
            },
            chargerId = chargerId,
            sdkRequest = GetSessionRequest(sessionPosition)
        )
    }

    override suspend fun getDischargeSessionAtPosition(
        chargerId: Long,
        sessionPosition: Int
    ): PrivorioResult<SdkInternalError, SyncedDischargingSession?> {
        return invokeCommand<DefaultBluetoothResponse, SyncedDischargingSession>(
            responseMapper = { getDischargeSessionResponse ->
                getDischargeSessionResponse.response?.let { with(SessionMapper) { it.toSyncedDischargingSession() } }
            },
            chargerId = chargerId,
            sdkRequest = GetDischargeSessionRequest(DischargeSessionEntity(sessionPosition))
        )
    }

    override suspend fun getSessionsInfo(chargerId: Long): PrivorioResult<SdkInternalError, TotalSessionsInfo?> =
        invokeCommand<GetSessionsInfoResponse, TotalSessionsInfo>(
            responseMapper = { getSessionsInfoResponse ->
                getSessionsInfoResponse.sessionsInfo?.let { with(SessionMapper) { it.toTotalSessionsInfo() } }
            },
            chargerId = chargerId,
            sdkRequest = GetSessionsInfoRequest()
        )

    /**
     * Returns the entity unchanged when the decimal text of its sessionId already contains the
     * decimal text of chargerId anywhere, as with chargerId 12 and sessionId 5120. Otherwise it
     * returns a copy whose sessionId is the computed uid.
     */
    private fun correctSessionUid(chargerId: Long, session: SessionEntity): SessionEntity =
        session.sessionId.toString().let {
            if (it.contains(chargerId.toString()))
                session
            else
                session.copy(sessionId = computeSessionUid(chargerId, session.sessionId))
        }

    /**
     * Adds m * 2^32 to the uid, because m * (2^32 - 1) + m equals that. For example, chargerId
     * 100000 gives m = 2 by integer division, so uid 7 becomes 8589934599. Any chargerId from 0 to
     * 42948 gives m = 0 and leaves the uid unchanged.
     */
    private fun computeSessionUid(chargerId: Long, sessionUid: Long): Long {
        val m = chargerId / 42949
        return sessionUid + m * UInt.MAX_VALUE.toLong() + m
    }

    private companion object
}
