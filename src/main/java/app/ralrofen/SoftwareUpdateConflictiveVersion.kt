/*
 * Pairs a software version string with the action text tied to it.
 */
package app.ralrofen

data class SoftwareUpdateConflictiveVersion(
    val version: String,
    val action: String
)
