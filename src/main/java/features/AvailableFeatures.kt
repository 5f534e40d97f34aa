package features

/**
 * The experimental features a charger can turn on; this version tracks none of them.
 */
class AvailableFeatures
