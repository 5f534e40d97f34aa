package profile

import app.country2.Country
import user.UserType

/**
 * The signed-in user's account and personal details.
 */
data class UserProfile(
    val id: Long,
    val ulid: String?,
    val userType: UserType,
    val name: String,
    val surname: String?,
    val email: String,
    val country: Country?,
    val saludation: String?,
    val phone: String?,
    val birthDate: String?,
    val address: String?,
    val city: String?,
    val postalCode: String?,
    val pin: Int,
    val corporationId: Long,
    val acceptMarketingNews: Boolean,
    val acceptProfileSharing: Boolean,
    val password: String,
    val avatar: String,
)
