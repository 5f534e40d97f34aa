/*
 * Says which of the two firmware actions a screen performs, restore or update.
 */
package firmware

enum class ChargerOperation {
    Restore,
    Update,
}
