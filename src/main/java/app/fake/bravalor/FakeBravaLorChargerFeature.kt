/*
 * Implements BravaLorFeature in memory, with no device behind it: each suspend call waits a fixed
 * time and then returns success, never an error. setBravaLor replaces the held value that later
 * getBravaLor calls return. Support and enabled checks ignore the passed action and defer to
 * MiviRelConfig.BravaLorConfig.
 */
package app.fake.bravalor

import app.charger.feature2.BravaLorFeature
import app.errors3.BravaLorError
import app.fake.config.MiviRelConfig
import app.result.OperationResult as AppResult
import app.result.toSuccess
import kotlinx.coroutines.delay
import privorio.ConfigAction
import privorio.PrivorioBravaLor as BravaLor

class FakeBravaLorChargerFeature : BravaLorFeature {
    /**
     * Initial state. getBravaLor returns this until setBravaLor replaces it.
     */
    private var bravaLor: BravaLor = BravaLor(
        currentLimit = 6,
        distributionStrategy = 0,
        maxFuseSize = 1
    )

    /**
     * getMinPower and getMaxPower return these fixed bounds, but setBravaLor does not check
     * currentLimit against them, so any value is stored.
     */
    private val minLimit = 1
    private val maxLimit = 25


    override fun isTypeSupported(functionality: ConfigAction): Boolean {
        return MiviRelConfig.BravaLorConfig.isSupported()
    }

    override suspend fun getBravaLor(): AppResult<BravaLorError, BravaLor> {
        delay(1000)
        return bravaLor.toSuccess()
    }

    override suspend fun checkTypeEnabled(type: ConfigAction): AppResult<BravaLorError, Boolean> {
        return MiviRelConfig.BravaLorConfig.isEnabled().toSuccess()
    }

    override suspend fun setBravaLor(bravaLor: BravaLor): AppResult<BravaLorError, Unit> {
        delay(1000)
        this.bravaLor = bravaLor
        return Unit.toSuccess()
    }

    override suspend fun clearBravaLor(): AppResult<BravaLorError, Unit> {
        // Succeeds after two seconds without touching the held value, so a later getBravaLor still
        // returns the last value set.
        delay(2000)
        return Unit.toSuccess()
    }

    override fun getMinPower(): Int {
        return minLimit
    }

    override fun getMaxPower(): Int {
        return maxLimit
    }
}
