package app.analytics.events2

/**
 * A property of the signed-in user; each subtype fixes its own key.
 */
sealed class UserProperty(val key: String, val value: Any) {
    data class UserProfileEvent(val profile: UserProfile) : UserProperty("user_profile", profile.value)
}
