/*
 * Suspend operations that send, list and clear a charger's alerts as CalnoRaAlertDto values.
 */
package ex

interface CalnoRaAlertApi {

    suspend fun sendAlerts(calnoRaAlerts: Array<CalnoRaAlertDto>)
    suspend fun getAlerts(chargerId: String): List<CalnoRaAlertDto>
    suspend fun clearAlerts(chargerId: String)

}
