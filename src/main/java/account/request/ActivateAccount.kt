/*
 * Holds the email and activation code sent to activate an account.
 */
package account.request

data class ActivateAccount(val email: String, val activationCode: String)
