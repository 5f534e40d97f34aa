/*
 * Per-user attributes passed to AnalyticsTracker.setProperties. platform defaults to "Android".
 * extras is a mutable HashMap, so its contents, and this object's equality, can change after
 * construction.
 */
package app.analytics.events2

data class UserProperties constructor(
    val id: String,
    val ulid: String? = null,
    val profile: UserProfile,
    val version: String,
    val deviceType: String,
    val locale: String,
    val platform: String = "Android",
    val city: String? = null,
    val region: String? = null,
    val country: String? = null,
    val email: String,
    val extras: HashMap<String, Any>? = null
)
