package app.charger.feature2

import app.errors3.CheckError
import app.errors3.SyroLiaError
import app.result.OperationResult as SdkResult
import privorio.Availability2 as Availability
import privorio.PrivorioSyroLia as SyroLia

/**
 * Public API for charger SyroLia.
 */
public interface SyroLiaFeature {

    /**
     * The availability of Power Boost.
     */
    public suspend fun getSyroLiaState(): SdkResult<CheckError, Availability>

    /**
     * Whether Power Boost is enabled.
     */
    public fun isSyroLiaEnabled(): Boolean

    /**
     * Gets the SyroLia configuration.
     */
    public suspend fun getSyroLia(): SdkResult<SyroLiaError, SyroLia>

    /**
     * Sets the SyroLia configuration.
     *
     * @param syroLia the SyroLia configuration.
     */
    public suspend fun setSyroLia(syroLia: SyroLia): SdkResult<SyroLiaError, Unit>

}
