/*
 * Keeps the values carried in by deep links in secure storage until a later step reads them. It
 * uses the injected WorkRunner's getSecure, putSecure and removeSecure extensions. Each link kind
 * has its own fixed keys: four kinds store an activation code and an email as a pair, and the
 * contract ID, forgot-password token and charger SN are stored as single values. Setters and
 * getters switch to the IO dispatcher, while the clear functions run on the caller's thread. A
 * getter called before its setter, or after a clear, returns "" or 0L instead of null.
 */
package deeplink.datasource

import app.storage.WorkRunner
import app.storage.getSecure
import app.storage.putSecure
import app.storage.removeSecure
import app.coroutines.CoroutineDispatchers
import deeplink.model.UserDeepLinkModel
import kotlinx.coroutines.withContext

/**
 * Holds no state of its own: every value lives in sharedPrefsManager under the companion's keys,
 * so separate instances built on the same storage see the same data.
 */
class SharedPrefDeepLinkDataSource(
    private val sharedPrefsManager: WorkRunner,
    private val dispatchers: CoroutineDispatchers,
) {

    // Reads two stored strings, falling back to "" for missing values
    private fun readStringPair(codeKey: String, emailKey: String): Pair<String, String> {
        // Both reads use the same fallback, so missing keys yield ("", "") and the pair is always
        // returned as code first, email second.
        val code = sharedPrefsManager.getSecure(codeKey, "").value.orEmpty()
        val email = sharedPrefsManager.getSecure(emailKey, "").value.orEmpty()
        return code to email
    }

    /**
     * Stores the code and then the email as two separate puts, replacing any earlier pair for this
     * flow; storing empty strings reads back the same as storing nothing.
     */
    suspend fun setDeepLinkNonActivatedUserInvitedInfo(activationCode: String, email: String): Unit = withContext(
        dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_NON_ACTIVATED_ACTIVATION_CODE, activationCode)
        sharedPrefsManager.putSecure(DEEP_LINK_NON_ACTIVATED_EMAIL, email)
    }

    suspend fun setDeepLinkConfirmAccountInfo(activationCode: String, email: String): Unit = withContext(
        dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_CONFIRM_ACCOUNT_ACTIVATION_CODE, activationCode)
        sharedPrefsManager.putSecure(DEEP_LINK_CONFIRM_ACCOUNT_EMAIL, email)
    }

    suspend fun setDeepLinkNewUserInvitedInfo(activationCode: String, email: String): Unit = withContext(
        dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_NEW_USER_ACTIVATION_CODE, activationCode)
        sharedPrefsManager.putSecure(DEEP_LINK_NEW_USER_EMAIL, email)
    }

    suspend fun setDeepLinkActivatedUserInvitedInfo(activationCode: String, email: String): Unit = withContext(
        dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_ACTIVATED_ACTIVATION_CODE, activationCode)
        sharedPrefsManager.putSecure(DEEP_LINK_ACTIVATED_EMAIL, email)
    }

    /**
     * A stored 0 cannot be told apart from a missing ID, because getDeepLinkActivateContractInfo
     * also returns 0L when nothing is stored.
     */
    suspend fun setDeepLinkActivateContractInfo(contractId: Long): Unit = withContext(dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_ACTIVATE_CONTRACT_ID, contractId)
    }

    suspend fun setDeepLinkForgotPasswordInfo(userToken: String): Unit = withContext(dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_FORGOT_PASSWORD_USER_TOKEN, userToken)
    }

    suspend fun setDeepLinkPayPerChargeInfo(chargerSn: String): Unit = withContext(dispatchers.io) {
        sharedPrefsManager.putSecure(DEEP_LINK_PAY_PER_CHARGE_CHARGER_SN, chargerSn)
    }

    /**
     * Builds the model by position, with first as the activation code and second as the email, so
     * an unset flow returns UserDeepLinkModel("", "").
     */
    suspend fun getDeepLinkNonActivatedUserInvitedInfo(): UserDeepLinkModel = withContext(dispatchers.io) {
        val info = readStringPair(DEEP_LINK_NON_ACTIVATED_ACTIVATION_CODE, DEEP_LINK_NON_ACTIVATED_EMAIL)
        UserDeepLinkModel(info.first, info.second)
    }

    suspend fun getDeepLinkConfirmAccountInfo(): UserDeepLinkModel = withContext(dispatchers.io) {
        val info = readStringPair(DEEP_LINK_CONFIRM_ACCOUNT_ACTIVATION_CODE, DEEP_LINK_CONFIRM_ACCOUNT_EMAIL)
        UserDeepLinkModel(info.first, info.second)
    }

    suspend fun getDeepLinkNewUserInvitedInfo(): UserDeepLinkModel = withContext(dispatchers.io) {
        val info = readStringPair(DEEP_LINK_NEW_USER_ACTIVATION_CODE, DEEP_LINK_NEW_USER_EMAIL)
        UserDeepLinkModel(info.first, info.second)
    }

    suspend fun getDeepLinkActivatedUserInvitedInfo(): UserDeepLinkModel = withContext(dispatchers.io) {
        val info = readStringPair(DEEP_LINK_ACTIVATED_ACTIVATION_CODE, DEEP_LINK_ACTIVATED_EMAIL)
        UserDeepLinkModel(info.first, info.second)
    }

    /**
     * 0L is both the storage default and the elvis fallback, so a missing key and a null value
     * each come back as 0L.
     */
    suspend fun getDeepLinkActivateContractInfo(): Long = withContext(dispatchers.io) {
        sharedPrefsManager.getSecure(DEEP_LINK_ACTIVATE_CONTRACT_ID, 0L).value ?: 0L
    }

    /**
     * As with the other string getters, a missing token and an empty stored token both return "".
     */
    suspend fun getDeepLinkForgotPasswordInfo(): String = withContext(dispatchers.io) {
        sharedPrefsManager.getSecure(DEEP_LINK_FORGOT_PASSWORD_USER_TOKEN, "").value.orEmpty()
    }

    suspend fun getDeepLinkPayPerChargeInfo(): String = withContext(dispatchers.io) {
        sharedPrefsManager.getSecure(DEEP_LINK_PAY_PER_CHARGE_CHARGER_SN, "").value.orEmpty()
    }

    /**
     * Unlike the setters and getters, the clear functions are not suspend and do not use
     * dispatchers.io, so they run on whichever thread calls them.
     */
    fun clearDeepLinkNonActivatedUserInfo() {
        sharedPrefsManager.removeSecure(DEEP_LINK_NON_ACTIVATED_ACTIVATION_CODE)
        sharedPrefsManager.removeSecure(DEEP_LINK_NON_ACTIVATED_EMAIL)
    }

    fun clearDeepLinkConfirmAccountInfo() {
        sharedPrefsManager.removeSecure(DEEP_LINK_CONFIRM_ACCOUNT_ACTIVATION_CODE)
        sharedPrefsManager.removeSecure(DEEP_LINK_CONFIRM_ACCOUNT_EMAIL)
    }

    fun clearDeepLinkNewUserInfo() {
        sharedPrefsManager.removeSecure(DEEP_LINK_NEW_USER_ACTIVATION_CODE)
        sharedPrefsManager.removeSecure(DEEP_LINK_NEW_USER_EMAIL)
    }

    /**
     * Removes email before code, the reverse of the other pair clears; each key is removed by its
     * own call.
     */
    fun clearDeepLinkActivatedUserInfo() {
        sharedPrefsManager.removeSecure(DEEP_LINK_ACTIVATED_EMAIL)
        sharedPrefsManager.removeSecure(DEEP_LINK_ACTIVATED_ACTIVATION_CODE)
    }

    fun clearDeepLinkActivateContractId() {
        sharedPrefsManager.removeSecure(DEEP_LINK_ACTIVATE_CONTRACT_ID)
    }

    fun clearDeepLinkForgotPasswordInfo() {
        sharedPrefsManager.removeSecure(DEEP_LINK_FORGOT_PASSWORD_USER_TOKEN)
    }

    fun clearDeepLinkPayPerChargeInfo() {
        sharedPrefsManager.removeSecure(DEEP_LINK_PAY_PER_CHARGE_CHARGER_SN)
    }

    /**
     * Calls all seven clear functions, which together remove all eleven keys declared in the
     * companion.
     */
    fun clearAll() {
        clearDeepLinkConfirmAccountInfo()
        clearDeepLinkNewUserInfo()
        clearDeepLinkNonActivatedUserInfo()
        clearDeepLinkActivatedUserInfo()
        clearDeepLinkActivateContractId()
        clearDeepLinkForgotPasswordInfo()
        clearDeepLinkPayPerChargeInfo()
    }

    /**
     * Getters read these exact strings, so renaming a key leaves any value stored under the old
     * name unread, and the matching getter then returns its default.
     */
    private companion object {
        private const val DEEP_LINK_NON_ACTIVATED_ACTIVATION_CODE = "deep_link_non_activated_act_code"
        private const val DEEP_LINK_NON_ACTIVATED_EMAIL = "deep_link_non_activated_email"
        private const val DEEP_LINK_CONFIRM_ACCOUNT_ACTIVATION_CODE = "deep_link_confirm_account_act_code"
        private const val DEEP_LINK_CONFIRM_ACCOUNT_EMAIL = "deep_link_confirm_account_email"
        private const val DEEP_LINK_NEW_USER_ACTIVATION_CODE = "deep_link_new_user_act_code"
        private const val DEEP_LINK_NEW_USER_EMAIL = "deep_link_new_user_email"
        private const val DEEP_LINK_ACTIVATED_ACTIVATION_CODE = "deep_link_activated_act_code"
        private const val DEEP_LINK_ACTIVATED_EMAIL = "deep_link_activated_email"
        private const val DEEP_LINK_ACTIVATE_CONTRACT_ID = "deep_link_activate_contract_id"
        private const val DEEP_LINK_FORGOT_PASSWORD_USER_TOKEN = "deep_link_forgot_password_user_token"
        private const val DEEP_LINK_PAY_PER_CHARGE_CHARGER_SN = "deep_link_pay_per_charge_charger_sn"
    }
}
