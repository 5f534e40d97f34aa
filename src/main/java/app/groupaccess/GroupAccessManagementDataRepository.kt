/*
 * Adapts a charger-service client to the ChargerService interface, so every result a caller sees
 * has its failure side turned into an AppException by errorMapper. Each method calls exactly one
 * dataSource method and converts a failure through errorMapper while passing a success through.
 * Read methods then turn the success value into a domain type with the matching mapper. The class
 * holds no mutable state, so its methods need no call order.
 */
package app.groupaccess

import app.charger.api.ChargerService
import app.data.mapper.ChargerMapper
import app.data.mapper.ErrorMapper
import app.data.mapper.GroupUserMapper
import app.data.mapper.StateMapper
import app.error4.AppException
import app.group.model.GroupInvitationStatus
import app.group.model.GroupUser
import app.group.model.GroupUserCharger
import app.result.OperationResult as AppResult
import app.result.mapSuccessToUnit
import data.charger.ChargerServiceClient

/**
 * errorMapper is used by every method; each of the other three mappers is used only by the read
 * methods that return its type.
 */
class GroupAccessManagementDataRepository(
    private val dataSource: ChargerServiceClient,
    private val errorMapper: ErrorMapper,
    private val invitationStateMapper: StateMapper,
    private val groupUserMapper: GroupUserMapper,
    private val groupUserChargerMapper: ChargerMapper,
) : ChargerService {

    /**
     * The email and chargerIds go to assignChargers unchanged, and the success value is returned
     * as is, with no further mapping.
     */
    override suspend fun invite(email: String, chargerIds: List<Long>): AppResult<AppException, Unit> =
        when (val result = dataSource.assignChargers(email, chargerIds)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }

    override suspend fun getInvitationState(email: String): AppResult<AppException, GroupInvitationStatus> {
        val mapped = when (val result = dataSource.getUserByEmail(email)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
        // Splitting the work into two steps means invitationStateMapper runs only on a successful
        // lookup. A failure from the first step keeps its already mapped error rather than being
        // mapped a second time.
        return when (mapped) {
            is AppResult.Failure -> AppResult.failure(mapped.error)
            is AppResult.Success -> AppResult.success(invitationStateMapper.map(mapped.value))
        }
    }

    override suspend fun getGroupChargers(): AppResult<AppException, List<GroupUserCharger>> {
        val mapped = when (val result = dataSource.getChargers()) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
        // Chargers are mapped one at a time, so the list keeps its order, and an empty list gives
        // an empty success.
        return when (mapped) {
            is AppResult.Failure -> AppResult.failure(mapped.error)
            is AppResult.Success -> AppResult.success(
                mapped.value.let { chargers -> chargers.map { groupUserChargerMapper.map(it) } }
            )
        }
    }

    override suspend fun getGroupUserChargers(userId: Long): AppResult<AppException, List<GroupUserCharger>> {
        val mapped = when (val result = dataSource.getChargersForUser(userId)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
        return when (mapped) {
            is AppResult.Failure -> AppResult.failure(mapped.error)
            is AppResult.Success -> AppResult.success(
                mapped.value.let { chargers -> chargers.map { groupUserChargerMapper.map(it) } }
            )
        }
    }

    override suspend fun getGroupUsers(): AppResult<AppException, List<GroupUser>> {
        val mapped = when (val result = dataSource.getUsers()) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }
        // Users are mapped one by one, in order, as with the charger lists above.
        return when (mapped) {
            is AppResult.Failure -> AppResult.failure(mapped.error)
            is AppResult.Success -> AppResult.success(
                mapped.value.let { usersDto -> usersDto.map { groupUserMapper.map(it) } }
            )
        }
    }

    /**
     * mapSuccessToUnit gives the Unit type the interface requires, so no success value from
     * unassignChargers reaches the caller.
     */
    override suspend fun setGroupUserChargers(userId: Long, chargerIds: List<Long>): AppResult<AppException, Unit> =
        when (val result = dataSource.unassignChargers(userId, chargerIds)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }.mapSuccessToUnit()

    /**
     * Only userId is passed to clearUserChargers, and its success value is reduced to Unit just as
     * in setGroupUserChargers.
     */
    override suspend fun removeUser(userId: Long): AppResult<AppException, Unit> =
        when (val result = dataSource.clearUserChargers(userId)) {
            is AppResult.Failure -> AppResult.failure(errorMapper.map(result.error))
            is AppResult.Success -> AppResult.success(result.value)
        }.mapSuccessToUnit()
}
