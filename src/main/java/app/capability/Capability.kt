/*
 * Pairs a string key with a flag saying whether it is enabled.
 */
package app.capability

data class Capability(
    val key: String,
    val isEnable: Boolean
)
