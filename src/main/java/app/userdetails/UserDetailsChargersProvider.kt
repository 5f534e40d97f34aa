/*
 * Builds the charger rows for one user's access screen. It first loads that user's chargers, then
 * all group chargers, and stops at the first failure by returning it unchanged. The user's own
 * chargers come first, all forced to selected and with access. They are followed by the group
 * chargers the user does not already have, mapped as they are.
 */
package app.userdetails

import app.charger.info3.BradaTraItemUiModel
import app.charger.mapping.BradaTraMapper
import app.quarario.usecase.GetUserGroupsByIdUseCase
import app.quarario.usecase.GetUserGroupsUseCase
import app.group.model.GroupUserCharger
import app.result.OperationResult
import app.error4.AppException

class UserDetailsChargersProvider(
    private val chargersMapper: BradaTraMapper,
    private val getGroupUserChargers: GetUserGroupsByIdUseCase,
    private val getGroupChargersUseCase: GetUserGroupsUseCase
) {
    suspend fun getChargers(
        userId: Long
    ): OperationResult<AppException, List<BradaTraItemUiModel>> {
        // If this fails, the group use case is never called.
        val userChargersResult = getGroupUserChargers(userId)
        val userChargersSelected = when (userChargersResult) {
            is OperationResult.Success -> userChargersResult.value
            is OperationResult.Failure -> return OperationResult.failure(userChargersResult.error)
        }
        val groupsChargersResult = getGroupChargersUseCase()
        val groupChargersAvailable: List<GroupUserCharger> = when (groupsChargersResult) {
            is OperationResult.Success -> groupsChargersResult.value
            is OperationResult.Failure -> return OperationResult.failure(groupsChargersResult.error)
        }

        // The copy sets both flags to true whatever the mapper produced.
        val defaultSelectedChargers = chargersMapper
            .map(userChargersSelected)
            .map { it.copy(isSelected = true, userHasAccess = true) }
        // distinctBy keeps the first entry per serial, so the user's entry wins. For example, user
        // [A] and group [A, B] give [A, B, A], then [A, B], and filterNot removes A (matched by
        // equals), leaving [B].
        val groupChargersOther = (userChargersSelected + groupChargersAvailable)
            .distinctBy { it.serialNumber }
            .filterNot { userChargersSelected.contains(it) }
        val groupChargersOtherMapped = chargersMapper.map(groupChargersOther)
        // The selected chargers always come before the others.
        val bradaTraItemUiModelList = defaultSelectedChargers + groupChargersOtherMapped

        return OperationResult.success(bradaTraItemUiModelList)
    }
}
