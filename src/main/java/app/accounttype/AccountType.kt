/*
 * Gives each account type the string sent as its account_type analytics value.
 */
package app.accounttype

enum class AccountType(val value: String) {
  END_USER("personal_account"),
  INSTALLER("installer"),
}
