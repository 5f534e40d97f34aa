/*
 * Outcome of a permission request: either granted or denied, nothing else.
 */
package permissions

enum class PermissionResult { GRANTED, DENIED }
