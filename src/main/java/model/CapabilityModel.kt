package model

/**
 * A capability as stored on the device: its key and whether it is enabled.
 */
data class CapabilityModel(
    val key: String,
    val isEnabled: Boolean
)
