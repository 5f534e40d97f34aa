/*
 * A serializable upload body that pairs a name with image content held as a string.
 */
package account.signup

import kotlinx.serialization.Serializable

@Serializable
data class UploadImageRequest(val name: String, val bytes: String)
