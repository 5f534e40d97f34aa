/*
 * Maps a raw badge id back to its drawable or its variant name. Only ids 1000 to 4001 are matched,
 * so connectivity and Bluetooth ids fall through to the fallback: 5004 yields NONE here and null
 * below.
 */
package badge

/**
 * Unmatched ids return 0, for example 9999 gives 0, the same value BadgeModel uses as its default
 * icon.
 */
fun Int.getIconForId(): Int {
    return when(this){
        BadgeType.Variant1000.id -> BadgeType.Variant1000.icon
        BadgeType.Variant2000.id -> BadgeType.Variant2000.icon
        BadgeType.Variant2001.id -> BadgeType.Variant2001.icon
        BadgeType.Variant2002.id -> BadgeType.Variant2002.icon
        BadgeType.Variant2003.id -> BadgeType.Variant2003.icon
        BadgeType.Variant3000.id -> BadgeType.Variant3000.icon
        BadgeType.Variant3001.id -> BadgeType.Variant3001.icon
        BadgeType.Variant4000.id -> BadgeType.Variant4000.icon
        BadgeType.Variant4001.id -> BadgeType.Variant4001.icon
        else -> BadgeType.NONE
    }
}
/**
 * This uses the default object toString, so the text is the class name plus a hash, not a
 * user-facing label.
 */
fun Int.describeById(): String? {
    return when(this){
        BadgeType.Variant1000.id -> BadgeType.Variant1000.toString()
        BadgeType.Variant2000.id -> BadgeType.Variant2000.toString()
        BadgeType.Variant2001.id -> BadgeType.Variant2001.toString()
        BadgeType.Variant2002.id -> BadgeType.Variant2002.toString()
        BadgeType.Variant2003.id -> BadgeType.Variant2003.toString()
        BadgeType.Variant3000.id -> BadgeType.Variant3000.toString()
        BadgeType.Variant3001.id -> BadgeType.Variant3001.toString()
        BadgeType.Variant4000.id -> BadgeType.Variant4000.toString()
        BadgeType.Variant4001.id -> BadgeType.Variant4001.toString()
        else -> null
    }
}
