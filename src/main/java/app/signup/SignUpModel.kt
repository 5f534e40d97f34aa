/*
 * Holds what the sign-up form collected. toPrivorioUser maps it to a PrivorioUser, and country may
 * be null.
 */
package app.signup

import app.country2.Country
import user.UserType

data class SignUpModel(
    val name : String,
    val email : String,
    val password : String,
    val userProfile : UserType,
    val country : Country?,
    val isMarketingPicked : Boolean,
    val isRegisterProfilePicked : Boolean,
    val isRegisterPrivacyPicked : Boolean
)
