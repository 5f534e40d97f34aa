package domain

import app.country2.Country

/**
 * The personal info form as entered, one value per field.
 */
data class PersonalInfo(
    val name: String,
    val surname: String,
    val address: String,
    val email: String,
    val city: String,
    val phone: String,
    val country: Country?,
    val commanderPin: String,
)
