/*
 * Current state of a permission, including when the system suggests showing a rationale.
 */
package permissions

enum class PermissionState { GRANTED, DENIED, SHOW_RATIONALE }
