/*
 * Social sign-in providers, each pairing a type string with a path value.
 */
package auth2

enum class SocialSignInProvider(val type: String, val path: String) {
    GOOGLE("social-google-signin", "google"),
    APPLE("social-apple-signin", "apple")
}
