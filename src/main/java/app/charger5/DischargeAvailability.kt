package app.charger5

/**
 * Represents availability of discharge for a charging station.
 */
enum class DischargeAvailability {
  /**
   * Only the two NOT_ALLOWED values block discharge; see isDischargeAllowed.
   */
  ALLOWED,
  NOT_ALLOWED,
  NOT_ALLOWED_V2H_DISABLED,
}
