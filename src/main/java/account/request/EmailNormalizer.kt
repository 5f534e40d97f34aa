/*
 * Returns the given email string exactly as passed, with no changes applied.
 */
package account.request

fun normalizeEmail(email: String): String {
  return email
}
