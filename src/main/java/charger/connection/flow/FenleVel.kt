package charger.connection.flow

/**
 * A state of the charger connection flow: a connection step, or a condition that stops it.
 */
interface FenleVel
