package analytics2

import app.analytics.events2.UserProperties
import app.charger2.ChargerFacade
import com.privorio.sdk.model.PrivorioUser

/**
 * The charger's identity keys; charger_id carries charger.chargerId, as the trackers send it.
 */
fun chargerMetrics(charger: ChargerFacade): HashMap<String, Any> = hashMapOf(
    "charger_id" to charger.chargerId,
    "charger_name" to charger.cyraTra,
    "charger_model" to charger.soldeLor.toString(),
)

fun PrivorioUser.userIdentifiedMetrics(ulid: String?): UserProperties = createUserRequest(ulid = ulid)

fun PrivorioUser.userMetrics(userId: String?): UserProperties = createUserRequest(ulid = userId)
