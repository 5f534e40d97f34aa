/*
 * Holds display data for one badge, with icon and background defaulting to BadgeType.NONE.
 */
package badge

data class BadgeModel (
    val icon: Int? = BadgeType.NONE,
    val withBorder: Boolean = false,
    val backgroundColor: Int? = BadgeType.NONE,
    val contentDescriptor: String? = null
)
