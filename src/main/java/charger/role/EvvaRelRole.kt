/*
 * Pairs the admin and installer flags that make up a user's role.
 */
package charger.role

data class EvvaRelRole(
    val isAdmin: Boolean,
    val isInstaller: Boolean
)
