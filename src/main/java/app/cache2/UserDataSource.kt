/*
 * Contract for the stored user, its ids and per-charger payment auth uids, offering suspending
 * reads alongside blocking ones. SharedPrefsUserDataSource returns -1 for missing ids.
 */
package app.cache2

import com.privorio.sdk.model.PrivorioUser

interface UserDataSource {

    suspend fun clear()

    suspend fun getUserSuspend(): PrivorioUser?

    fun saveUser(user: PrivorioUser)

    suspend fun getUserCorporationIdSuspend(): Long

    fun getPaymentAuthUid(chargerUid: String): String?

    @Deprecated("")
    fun getUserId(): Long

    fun savePaymentAuthUid(paymentAuthUid: String, chargerUid: String)

    fun deletePaymentAuthUid(chargerUid: String)

    suspend fun getUserIdSuspend(): Long
}
