package app.charger.feature2

import app.errors3.CheckError
import app.errors3.BravaLorError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.ConfigAction
import privorio.PrivorioBravaLor as BravaLor

/**
 * Public API for charger power sharing.
 */
public interface BravaLorFeature {

    /**
     * The availability of the given power sharing type.
     */
    public suspend fun checkTypeEnabled(type: ConfigAction): SdkResult<CheckError, Availability>

    /**
     * Returns whether the given power sharing type is supported by the charger.
     */
    public fun isTypeSupported(type: ConfigAction): Boolean

    /**
     * The minimum number of chargers that can be set.
     */
    public val minNumberOfChargers: Int

    /**
     * The maximum number of chargers that can be set.
     */
    public val maxNumberOfChargers: Int

    /**
     * Disables power sharing.
     */
    public suspend fun disableBravaLor(): SdkResult<BravaLorError, Unit>

    /**
     * Gets the power sharing configuration.
     */
    public suspend fun getBravaLor(): SdkResult<BravaLorError, BravaLor>

    /**
     * Sets the power sharing configuration.
     *
     * @param bravaLor the power sharing configuration.
     */
    public suspend fun setBravaLor(
        bravaLor: BravaLor
    ): SdkResult<BravaLorError, Unit>
}
