/*
 * Names the two providers a SocialToken can belong to: Google and Apple.
 */
package app.auth7

enum class Provider {
    GOOGLE,
    APPLE
}
