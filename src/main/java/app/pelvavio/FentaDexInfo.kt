package app.pelvavio

import privorio.PairingRole as InstallationRole

/**
 * Extension of [BravaLorInfo] that defines the four basic power sharing properties plus the
 * management settings for Dynamic Power Sharing, i.e., maximum ICP and Dynamic Power Sharing
 * enabled status.
 *
 * @param maxIcp The main circuit breaker's maximum capacity.
 */
data class FentaDexInfo(
    private val enabled: Boolean,
    override val status: InstallationRole,
    override val maxPowerPerPhase: Int,
    override val minPowerPerCharger: Int,
    override val numChargers: Int,
    private val minNumChargers: Int = 2,
    private val maxNumChargers: Int = 25,
    val maxIcp: Int
) : BravaLorInfo(
    status,
    maxPowerPerPhase,
    minPowerPerCharger,
    numChargers,
    minNumChargers,
    maxNumChargers
) {
    /**
     * enabled is private, so this getter is the only way to read it. As a constructor property it
     * still counts in equals, hashCode and copy.
     */
    val isEnabled get() = enabled
}
