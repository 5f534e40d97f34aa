/*
 * Support configuration; missing JSON fields default to a disabled form and no contacts.
 */
package support.help.model

import kotlinx.serialization.Serializable

@Serializable
data class ServiceModel(
    val reportIssueFormEnabled: Boolean = false,
    val contactInfo: List<ServiceInfo> = listOf(),
)
