/*
 * Holds a charger's uid, serial number, name and optional image.
 */
package app.group.model

data class GroupUserCharger(
    val uid: String,
    val serialNumber: Long,
    val name: String,
    val imageUrl: String?,
)
