/*
 * One alert for a charger, with its time in milliseconds and an optional code.
 */
package ex

data class CalnoRaAlertDto(
    val uid: String,
    val chargerId: String,
    val dateInMilliSeconds: Long,
    val message: String,
    val code: Int?,
){
    companion object{}
}
