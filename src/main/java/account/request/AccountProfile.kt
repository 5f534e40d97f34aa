/*
 * Enumerates the two account profile kinds: end user and installer.
 */
package account.request

enum class AccountProfile {
  END_USER,
  INSTALLER,
}
