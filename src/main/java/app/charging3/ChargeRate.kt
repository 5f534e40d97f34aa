package app.charging3

/**
 * Represents the various types of charge rates that can be applied during a charging session.
 *
 * This sealed class defines the different pricing models available for EV charging.
 *
 * Implementations include:
 * - FlatRate: A fixed price
 * - HourlyRate: A price based on the time spent charging
 * - EnergyRate: A price based on the amount of energy (kWh) consumed during charging
 *
 */
sealed class ChargeRate {
    /**
     * Represents an energy-based(kWh) charge rate during a charging session.
     *
     * This object defines how the user is billed based on the amount of energy consumed
     * during the charging process.
     */
    object EnergyRate : ChargeRate()

    /**
     * Represents an hourly charge rate during a charging session.
     *
     * This object defines how the user is billed based on the time spent charging.
     */
    object HourlyRate : ChargeRate()

    /**
     * Represents a flat charge rate during a charging session.
     *
     * This object defines how the user is billed based on a fixed price.
     */
    object FlatRate : ChargeRate()
}
