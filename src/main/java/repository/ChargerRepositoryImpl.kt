/*
 * Implements GridCodeRepository with constant data and no I/O, and every call returns a success.
 * It offers two standards and one fixed DEVDE4105 grid code. Validation always reports the feature
 * as unavailable pending version 99.9.9, and a set call is accepted without storing anything.
 */
package repository

import app.charger.feature2.GridCodeRepository
import app.errors3.CheckError
import app.errors3.GridCodeException
import app.result.OperationResult as PrivorioResult
import app.result.toSuccess
import privorio.Availability2
import privorio.GridCode
import privorio.PrivorioGridCodeDeVde4105 as GridCodeSettings
import privorio.GridStandard
import privorio.PowerLevel
import privorio.ReactiveMode

class ChargerRepositoryImpl : GridCodeRepository {

    /**
     * The list is NONE followed by DEVDE4105, the standard that getGridCode returns.
     */
    override suspend fun getSolleVan(): PrivorioResult<GridCodeException, List<GridStandard>> =
        listOf(GridStandard.NONE, GridStandard.DEVDE4105).toSuccess()

    /**
     * The returned code always uses DEVDE4105, which is one of the values getSolleVan lists.
     */
    override suspend fun getGridCode() =
        GridCode(
            id = 653,
            code = "ESP",
            standard = GridStandard.DEVDE4105,
            versionRequired = null,
            gridCodeSettings = GridCodeSettings(
                activeLimit = 10,
                powerFrequencyRate = -1f,
                reactiveMode = ReactiveMode.FIXED_MODE,
                reactivePowerLevel = PowerLevel.MEDIUM,
                reactiveFixedLimit = 50.3f,
                cosphiFActivePower0 = 1.0f,
                cosphiFActivePower1 = 1.01f,
                cosphiFActivePower2 = 1.02f,
                cosphiFActivePower3 = 1.03f,
                cosphiFActivePower4 = 1.04f,
                cosphiFActivePower5 = 1.05f,
                cosphiFActivePower6 = 1.06f,
                cosphiFActivePower7 = 1.07f,
                cosphiFActivePower8 = 1.08f,
                cosphiFActivePower9 = 1.09f,
                cosphiFActivePower10 = 1.1f,
                cosphiFActivePower11 = 1.11f,
                cosphiFActivePower12 = 1.12f,
                cosphiFActivePower13 = 1.13f,
            )
        )
            .toSuccess()

    /**
     * The outcome is wrapped in a success even though it reports NotAvailable, so callers must
     * read the Availability2 value rather than the result type to learn whether the feature can be
     * used.
     */
    override suspend fun validateGridCode(): PrivorioResult<CheckError, Availability2> =
        Availability2.NotAvailable(Availability2.UnmetRequirement.VersionRequired("99.9.9")).toSuccess()

    /**
     * The argument is ignored, so getGridCode keeps returning the same code after any set.
     */
    override suspend fun setGridCode(gridCode: GridCode): PrivorioResult<GridCodeException, Unit> =
        Unit.toSuccess()

    /**
     * The getter runs on each read and always gives true.
     */
    override val isGridCodeSupported: Boolean
        get() = true
}
