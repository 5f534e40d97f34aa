/*
 * Permission levels carried in view state and handed to the sheet composable.
 */
package charger.maxcurrent2

enum class PermissionsType {
    ADMIN,
    NO_ADMIN,
    MAX_CURRENT_FIXED
}
