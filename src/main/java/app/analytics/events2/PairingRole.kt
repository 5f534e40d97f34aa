/*
 * Pairing roles of a charger. The string values use different words from the constant names, so a
 * value cannot be derived from its name.
 */
package app.analytics.events2

enum class PairingRole(val value: String) {
    SECONDARY_PAIRED("slavePaired"),
    PRIMARY_READY("masterReady"),
    PRIMARY_UNCOMPLETE("masterUncomplete"),
    SECONDARY_UNPAIRED("slaveUnpaired"),
    STANDALONE("standalone"),
    UNKNOWN("unknown")
}
