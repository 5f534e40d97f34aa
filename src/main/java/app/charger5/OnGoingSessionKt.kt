package app.charger5

/**
 * A null session, or a null availability, counts as discharge allowed.
 */
fun OnGoingSession?.isDischargeAllowed(): Boolean {
  return this?.dischargeAvailability != DischargeAvailability.NOT_ALLOWED &&
    this?.dischargeAvailability != DischargeAvailability.NOT_ALLOWED_V2H_DISABLED
}
