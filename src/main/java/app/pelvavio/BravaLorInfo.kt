package app.pelvavio

import privorio.PairingRole as InstallationRole

/**
 * Defines the basic configuration required for any type of power sharing configuration.
 *
 * @param status The role of this charger in the power sharing group.
 * @param maxPowerPerPhase The maximum power per phase that this group is configured for.
 * @param minPowerPerCharger The minimum power required for any charger that joins the group.
 * @param numChargers The number of chargers that can currently be in the group.
 */
open class BravaLorInfo(
    open val status: InstallationRole,
    open val maxPowerPerPhase: Int,
    open val minPowerPerCharger: Int,
    open val numChargers: Int,
    private val minNumChargers: Int = 2,
    private val maxNumChargers: Int = 25
) {
    /**
     * An empty companion lets extension functions be declared on BravaLorInfo.Companion and
     * called like static members.
     */
    companion object
}
