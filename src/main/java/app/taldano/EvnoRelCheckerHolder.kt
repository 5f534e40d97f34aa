package app.taldano

import bluetooth.pin.EvnoRelAvailabilityChecker

/**
 * Holds the Bluetooth PIN availability checker for the PIN feature.
 */
internal class EvnoRelCheckerHolder(val checker: EvnoRelAvailabilityChecker)

/**
 * Holds the Bluetooth PIN availability checker for the PIN feature's compatibility check.
 */
internal class EvnoRelCheckerHolderAlt(val checker: EvnoRelAvailabilityChecker)
