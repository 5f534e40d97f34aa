/*
 * Routes each deep-link repository call to one slot of the SharedPrefDeepLinkDataSource, and only
 * wraps values in models. User data lives in four slots: new-user invited, confirm account,
 * non-activated invited and activated invited. Each of these is written from an activation code
 * and an email. Separate slots hold a contract id, a forgot-password email and a pay-per-charge
 * value. Which slot a method touches follows the data-source call, not the interface method name,
 * so check the pairing before changing either side.
 */
package deeplink.data

import app.deeplink2.DeepLinkRepository
import deeplink.datasource.SharedPrefDeepLinkDataSource
import deeplink.model.ContractDeepLinkModel
import deeplink.model.ForgotPasswordDeepLinkModel
import deeplink.model.UserDeepLinkModel

internal class DeepLinkDataRepository(private val dataSource: SharedPrefDeepLinkDataSource) :
    DeepLinkRepository {
    /**
     * Reads the activated-user slot, which replaceUserDeepLink writes and clearLastDeepLink
     * empties.
     */
    override suspend fun loadLastUserDeepLink(): UserDeepLinkModel =
        dataSource.getDeepLinkActivatedUserInvitedInfo()

    /**
     * Reads the confirm-account slot, which setUserDeepLink writes and clearUserDeepLink empties.
     */
    override suspend fun loadPendingUserDeepLink(): UserDeepLinkModel =
        dataSource.getDeepLinkConfirmAccountInfo()

    /**
     * Reads the new-user slot, which saveUserDeepLink fills and consumeDeepLink clears.
     */
    override suspend fun peekUserDeepLink(): UserDeepLinkModel =
        dataSource.getDeepLinkNewUserInvitedInfo()

    override suspend fun saveUserDeepLink(userDeepLinkModel: UserDeepLinkModel) {
        dataSource.setDeepLinkNewUserInvitedInfo(
            userDeepLinkModel.activationCode,
            userDeepLinkModel.email
        )
    }

    override suspend fun setUserDeepLink(userDeepLinkModel: UserDeepLinkModel) {
        dataSource.setDeepLinkConfirmAccountInfo(
            userDeepLinkModel.activationCode,
            userDeepLinkModel.email
        )
    }

    /**
     * Writes the non-activated slot, which loadUserDeepLink reads back and clearPendingDeepLink
     * empties.
     */
    override suspend fun updateUserDeepLink(userDeepLinkModel: UserDeepLinkModel) {
        dataSource.setDeepLinkNonActivatedUserInvitedInfo(
            userDeepLinkModel.activationCode,
            userDeepLinkModel.email
        )
    }

    override suspend fun replaceUserDeepLink(userDeepLinkModel: UserDeepLinkModel) {
        dataSource.setDeepLinkActivatedUserInvitedInfo(
            userDeepLinkModel.activationCode,
            userDeepLinkModel.email
        )
    }

    override suspend fun consumeDeepLink() {
        dataSource.clearDeepLinkNewUserInfo()
    }

    override suspend fun loadUserDeepLink(): UserDeepLinkModel =
        dataSource.getDeepLinkNonActivatedUserInvitedInfo()

    override suspend fun clearUserDeepLink() {
        dataSource.clearDeepLinkConfirmAccountInfo()
    }

    override suspend fun clearPendingDeepLink() {
        dataSource.clearDeepLinkNonActivatedUserInfo()
    }

    override suspend fun clearLastDeepLink() {
        dataSource.clearDeepLinkActivatedUserInfo()
    }

    /**
     * Wraps the stored contract id; clearContractDeepLink empties that slot.
     */
    override suspend fun loadContractDeepLink(): ContractDeepLinkModel {
        val contractId = dataSource.getDeepLinkActivateContractInfo()
        return ContractDeepLinkModel(contractId)
    }

    override suspend fun saveContractDeepLink(contractDeepLinkModel: ContractDeepLinkModel) =
        dataSource.setDeepLinkActivateContractInfo(contractDeepLinkModel.contractId)

    override suspend fun saveForgotPasswordDeepLink(forgotPasswordDeepLinkModel: ForgotPasswordDeepLinkModel) =
        dataSource.setDeepLinkForgotPasswordInfo(forgotPasswordDeepLinkModel.email)

    /**
     * Rebuilds the model from the stored email alone; saveForgotPasswordDeepLink and
     * clearForgotPasswordDeepLink work on the same slot.
     */
    override suspend fun loadForgotPasswordDeepLink(): ForgotPasswordDeepLinkModel {
        val mail = dataSource.getDeepLinkForgotPasswordInfo()
        return ForgotPasswordDeepLinkModel(mail)
    }

    override suspend fun clearForgotPasswordDeepLink() =
        dataSource.clearDeepLinkForgotPasswordInfo()

    override suspend fun clearContractDeepLink() =
        dataSource.clearDeepLinkActivateContractId()

    override suspend fun clearChargerSerialNumber() = dataSource.clearDeepLinkPayPerChargeInfo()

    override suspend fun getAccessToken(): String = dataSource.getDeepLinkPayPerChargeInfo()

    /**
     * Reads the pay-per-charge slot, which saveChargerSerialNumber writes and
     * clearChargerSerialNumber empties.
     */
    override suspend fun loadChargerSerialNumber(): String = dataSource.getDeepLinkPayPerChargeInfo()

    override suspend fun saveChargerSerialNumber(chargerSerialNumber: String) =
        dataSource.setDeepLinkPayPerChargeInfo(chargerSerialNumber)

    /**
     * Empties every slot at once through clearAll. Unlike the other members it is not suspend, so
     * it can run outside a coroutine.
     */
    override fun clear() {
        dataSource.clearAll()
    }
}
