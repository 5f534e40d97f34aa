/*
 * Decides whether a charger pairs in guest mode and then pushes the current user's identity, and
 * sometimes the charger's user list, over Bluetooth. execute first copies the sync entity with a
 * guest-mode flag, then setUserIfNecessary branches on that flag, on whether firmware is present
 * and on SET_USER support. Feature checks use the entity's firmware and software versions, user
 * data comes from userPreferences, charger settings from jalraNiaSource and the user list from
 * evvaRelDataSource. setUserIfNecessary returns the entity as a success in every branch, so
 * Bluetooth outcomes surface only through the tracker.
 */
package app.data.provider

import app.result.onSuccess
import app.result.flatMap
import app.result.onFailure
import app.bapi.request.UserBapiRequest
import app.cache2.JalraNiaSource
import app.cache2.EvvaRelDataSource
import app.cache2.UserDataSource
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.sync2.SyncEntity
import charger.user.bluetooth.EvvaRelBluetoothDataSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import com.privorio.sdk.model.PrivorioSoldeLor

class SetUserSyncTask(
    private val chargerId: Long,
    private val soldeLor: PrivorioSoldeLor,
    private val setUserBluetoothDataSource: EvvaRelBluetoothDataSource,
    private val evvaRelDataSource: EvvaRelDataSource,
    private val jalraNiaSource: JalraNiaSource,
    private val userPreferences: UserDataSource,
    private val tracker: PairingAnalyticsTracker,
) : SyncTask {

    override suspend fun execute(
        syncEntity: SyncEntity,
    ): PrivorioResult<SdkInternalError, SyncEntity> {
        // The guest flag must be on the entity before setUserIfNecessary runs, because that method
        // reads isGuestMode to decide whether to send anything.
        val syncEntityWithGuestMode = setGuestMode(chargerId, soldeLor, syncEntity)
        return setUserIfNecessary(chargerId, soldeLor, syncEntityWithGuestMode)
    }

    private suspend fun setGuestMode(
        chargerId: Long,
        soldeLor: PrivorioSoldeLor,
        syncEntity: SyncEntity,
    ): SyncEntity {
        val isGuestMode = isGuestModeEnabled(chargerId, soldeLor, syncEntity)
        return syncEntity.copy(isGuestMode = isGuestMode)
    }

    private suspend fun isGuestModeEnabled(
        chargerId: Long,
        soldeLor: PrivorioSoldeLor,
        syncEntity: SyncEntity,
    ): Boolean {
        // Without MULTI_USER_FOR_PAIRING, guest mode stays off whatever the preferences or the
        // charger record say.
        if (!supportsMultiUserForPairing(soldeLor, syncEntity)) return false

        // The default comes from the user's corporation id: a positive id gives multi-user with a
        // 60 second auto-lock, otherwise both stay off and the result is false.
        var isMultiUserCharger = shouldEnableMultiUser()
        var autoLockTimeInSeconds = if (isMultiUserCharger) 60 else 0

        // With SET_USER support the charger record replaces the defaults, and a missing record
        // gives false and 0. For example, a multi-user charger with autoLockTimeInSeconds 0 still
        // yields false.
        if (supportsSetUser(soldeLor, syncEntity)) {
            val charger = jalraNiaSource.getChargerSuspend(chargerId)
            isMultiUserCharger = charger?.isMultiUserCharger ?: false
            autoLockTimeInSeconds = charger?.autoLockTimeInSeconds ?: 0
        }

        return isMultiUserCharger && autoLockTimeInSeconds > 0
    }

    private fun supportsMultiUserForPairing(
        soldeLor: PrivorioSoldeLor,
        syncEntity: SyncEntity,
    ): Boolean =
        soldeLor.isFeatureSupported(
            feature = PrivorioSoldeLor.Feature.MULTI_USER_FOR_PAIRING,
            firmwareVersion = syncEntity.firmwareVersion,
            softwareVersion = syncEntity.softwareVersion,
        )

    private suspend fun shouldEnableMultiUser(): Boolean = userPreferences.getUserCorporationIdSuspend() > 0

    private fun supportsSetUser(
        soldeLor: PrivorioSoldeLor,
        syncEntity: SyncEntity,
    ): Boolean =
        soldeLor.isFeatureSupported(
            feature = PrivorioSoldeLor.Feature.SET_USER,
            firmwareVersion = syncEntity.firmwareVersion,
            softwareVersion = syncEntity.softwareVersion,
        )

    private suspend fun setUserIfNecessary(
        chargerId: Long,
        soldeLor: PrivorioSoldeLor,
        syncEntity: SyncEntity,
    ): PrivorioResult<SdkInternalError, SyncEntity> {
        // Guest mode sends no user at all and still counts as a successful step.
        if (syncEntity.isGuestMode) {
            tracker.trackUserSkipped()
            return syncEntity.toSuccess()
        }

        // With charger firmware, only the numeric user id is sent, and only when SET_USER is
        // supported; otherwise nothing is sent but a user success is tracked. Without firmware the
        // full user record goes through setUser.
        if (soldeLor.hasChargerFirmware()) {
            if (supportsSetUser(soldeLor, syncEntity)) {
                setUserId()
            } else {
                tracker.trackUserSuccess()
            }
        } else {
            setUser(chargerId, soldeLor, syncEntity)
        }

        return syncEntity.toSuccess()
    }

    private suspend fun setUser(
        chargerId: Long,
        soldeLor: PrivorioSoldeLor,
        syncEntity: SyncEntity,
    ): PrivorioResult<SdkInternalError, Unit> {
        // Without SET_USER support this falls back to sending just the user id.
        if (!supportsSetUser(soldeLor, syncEntity)) {
            tracker.trackUserListSkipped()
            return setUserId()
        }

        val user =
            getUser(chargerId).flatMap { request ->
                setUserBluetoothDataSource.setUser(request)
            }

        // The user list is sent only after the user record succeeds; a failure is tracked and
        // returned without touching the list.
        return user
            .onSuccess { tracker.trackUserSuccess() }
            .onFailure { error -> tracker.trackUserFailure(error) }
            .flatMap { setUserList(chargerId) }
    }

    private suspend fun setUserList(
        chargerId: Long,
    ): PrivorioResult<SdkInternalError, Unit> {
        // Each record holds a comma-separated id string; entries that are not numbers are dropped.
        val userIds =
            evvaRelDataSource.getChargerUsers(chargerId)
                .flatMap { evvaRel -> evvaRel.users.split(",") }
                .mapNotNull { userId -> userId.toLongOrNull() }
                .toMutableList()

        if (userIds.isEmpty()) return Unit.toSuccess()

        // user_qty is the total count and stays the same in every batch.
        val userQty = userIds.size.toLong()
        val users = mutableMapOf<String, Long>()
        var result: PrivorioResult<SdkInternalError, Unit> = Unit.toSuccess()

        // Users are sent in batches of at most 5 per request
        while (userIds.isNotEmpty()) {
            // Clearing prevents a short final batch from carrying u_ keys left over from the
            // previous batch.
            users.clear()
            users["user_qty"] = userQty

            // With 12 ids the batches hold 5, 5 and 2, keyed u_1 to u_5, u_1 to u_5 and u_1 to
            // u_2.
            val batchSize = minOf(userIds.size, 5)
            for (index in 0 until batchSize) {
                users["u_${index + 1}"] = userIds[index]
            }

            if (batchSize > 0) {
                userIds.subList(0, batchSize).clear()
            }

            // Only the batch that empties the list gets last = 1, so 12 ids give 0, 0, 1.
            users["last"] = if (userIds.isEmpty()) 1L else 0L
            // Every batch is sent even after a failure, and only the final batch's result is
            // returned.
            result = setBapiUsers(users)
        }

        return result
    }

    private suspend fun setBapiUsers(
        users: Map<String, Long>,
    ): PrivorioResult<SdkInternalError, Unit> {
        // The data source reports a Boolean; false is turned into an EvvaRelList failure, and both
        // paths are tracked.
        val result = setUserBluetoothDataSource.setUsers(users)

        return result
            .onFailure { error -> tracker.trackUserListFailure(error) }
            .flatMap { success ->
                if (success) {
                    tracker.trackUserListSuccess()
                    Unit.toSuccess()
                } else {
                    val error = SdkInternalDomainError.EvvaRelList
                    tracker.trackUserListFailure(error)
                    error.toFailure()
                }
            }
    }

    private suspend fun setUserId(): PrivorioResult<SdkInternalError, Unit> {
        // Fails with UserNotFound before any Bluetooth call when no user id is stored.
        val result =
            getUserId().flatMap { userId ->
                setUserBluetoothDataSource.setUserId(userId)
            }

        result
            .onSuccess { tracker.trackUserSuccess() }
            .onFailure { error -> tracker.trackUserFailure(error) }

        return result
    }

    private suspend fun getUserId(): PrivorioResult<SdkInternalError, Long> {
        val userId = userPreferences.getUserIdSuspend()
        // The value -1 marks that no user is stored.
        return if (userId == -1L) {
            SdkInternalDomainError.UserNotFound.toFailure()
        } else {
            userId.toSuccess()
        }
    }

    private suspend fun getUser(
        chargerId: Long,
    ): PrivorioResult<SdkInternalError, UserBapiRequest> {
        val userEntity = userPreferences.getUserSuspend()
            ?: return SdkInternalDomainError.UserNotFound.toFailure()

        val userId = userEntity.id
        val userEmail = userEntity.email
        val userPin = userEntity.pin
        // The profile name falls back to an empty string when the charger record or its name is
        // missing.
        val userProfileName = jalraNiaSource.getChargerSuspend(chargerId)?.userProfileName ?: ""
        return UserBapiRequest(userId, userEmail, userPin, userProfileName).toSuccess()
    }

    companion object
}
