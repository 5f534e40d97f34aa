package privorio

/**
 * percentage is stored as given, and no range is checked here.
 */
data class PrivorioEvmeRo(val enabled: Boolean, val mode: EvmeRoMode, val percentage: Int)
