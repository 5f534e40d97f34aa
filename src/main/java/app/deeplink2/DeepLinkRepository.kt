/*
 * Declares the storage contract for deep-link state: user, forgot-password and contract deep links
 * plus a charger serial number, each with its own save, load and clear operations. Every load
 * returns a nullable value, so callers must handle absence. Every member except clear is
 * suspending, so callers must run inside a coroutine.
 */
package app.deeplink2

import deeplink.model.ContractDeepLinkModel
import deeplink.model.ForgotPasswordDeepLinkModel
import deeplink.model.UserDeepLinkModel

interface DeepLinkRepository {
    /**
     * User deep links have several separate reads (current, pending, peek, last), and
     * implementations decide how each differs.
     */
    suspend fun loadUserDeepLink(): UserDeepLinkModel?

    suspend fun loadPendingUserDeepLink(): UserDeepLinkModel?

    suspend fun saveUserDeepLink(userDeepLinkModel: UserDeepLinkModel)

    suspend fun replaceUserDeepLink(userDeepLinkModel: UserDeepLinkModel)

    suspend fun updateUserDeepLink(userDeepLinkModel: UserDeepLinkModel)

    suspend fun peekUserDeepLink(): UserDeepLinkModel?

    suspend fun getAccessToken(): String?

    suspend fun setUserDeepLink(userDeepLinkModel: UserDeepLinkModel)

    suspend fun loadLastUserDeepLink(): UserDeepLinkModel?

    suspend fun clearUserDeepLink()

    suspend fun clearLastDeepLink()

    suspend fun saveForgotPasswordDeepLink(forgotPasswordDeepLinkModel: ForgotPasswordDeepLinkModel)

    suspend fun loadForgotPasswordDeepLink(): ForgotPasswordDeepLinkModel?
    suspend fun clearPendingDeepLink()

    suspend fun clearForgotPasswordDeepLink()

    suspend fun saveChargerSerialNumber(chargerSerialNumber: String)

    suspend fun loadChargerSerialNumber(): String?

    suspend fun clearChargerSerialNumber()

    suspend fun saveContractDeepLink(contractDeepLinkModel: ContractDeepLinkModel)

    suspend fun loadContractDeepLink(): ContractDeepLinkModel?

    suspend fun clearContractDeepLink()

    /**
     * The only non-suspending member, so it can be called outside a coroutine.
     */
    fun clear()
    suspend fun consumeDeepLink()
}
