/*
 * A singleton for the notification permission, a plain Permission.
 */
package permissions

data object NotificationPermission : Permission
