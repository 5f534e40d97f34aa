/*
 * Account kinds, each with the snake_case string reported as the user's profile.
 */
package app.analytics.events2

@Suppress("PropertyName")
enum class UserProfile(val value: String) {
    END_USER("end_user"),
    INSTALLER("installer");
}
