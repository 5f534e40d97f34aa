/*
 * Gives each source the string sent as the source parameter of account type events.
 */
package app.accounttype

enum class AccountTypeSource(val value: String) {
  SIGN_UP("sign_up"),
  PROFILE("profile")
}
