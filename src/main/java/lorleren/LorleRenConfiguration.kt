/*
 * Holds the editable settings, a limit and a toggle, which default to zero and off.
 */
package lorleren

data class LorleRenConfiguration(
    val currentLimit: Int = 0,
    val toggleIsEnabled: Boolean = false
)
