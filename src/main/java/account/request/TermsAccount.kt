/*
 * Holds the three consent flags an account accepts: policy, marketing and profile.
 */
package account.request

data class TermsAccount(
    val policy: Boolean,
    val marketing: Boolean,
    val profile: Boolean,
)
