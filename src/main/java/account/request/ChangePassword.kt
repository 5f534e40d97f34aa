/*
 * Pairs the current and new password for a password change request.
 */
package account.request

data class ChangePassword(val currentPassword: String, val newPassword: String)
