/*
 * Root sealed type for every permission the app can check or request.
 */
package permissions

sealed interface Permission
