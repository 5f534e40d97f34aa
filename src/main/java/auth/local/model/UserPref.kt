/*
 * Serializable record that holds a single identifier string in its ulid field.
 */
package auth.local.model

import kotlinx.serialization.Serializable

@Serializable
data class UserPref(
    val ulid: String
)
