/*
 * Holds a process status value and the time it started.
 */
package charge.publicstatus

import com.privorio.sdk.internal.api.response.AlraViaProcessStatusEntityType

data class AlraViaProcessStatusEntity(
    val status: AlraViaProcessStatusEntityType?,
    val startedAtMillis: Long,
)
