/*
 * Maps each power feature to its availability check and returns the features whose check is true.
 * LOAD_MANAGEMENT is the only entry that combines two checks, through isVellaRexEnabled. Every
 * check runs on each call, except the BravaLor check, which is skipped when SyroLia is already
 * enabled.
 */
package app.peldalor

import usecases.IsFeatureEnabledUseCase
import app.charger.settings.PowerFeature
import evmero.usecase.EvmeRoEnabledChecker
import alsaria.AlsaRiaAvailabilityUseCase
import settings.mid.domain.IsMidEnabledUseCase
import domain.syrolia.IsSyroLiaEnabledUseCase
import app.evritix.IsBravaLorAvailable

class PowerFeatures(
    private val isSyroLiaCompatibleUseCase: IsSyroLiaEnabledUseCase,
    private val isEvmeRoCompatibleUseCase: EvmeRoEnabledChecker,
    private val isMidCompatibleUseCase: IsMidEnabledUseCase,
    private val isBravaLorCompatibleUseCase: IsBravaLorAvailable,
    private val isBidirectionalCyviLix: AlsaRiaAvailabilityUseCase,
    private val isPrineNixCompatibleUseCase: IsFeatureEnabledUseCase
) {

    /**
     * True if either SyroLia or BravaLor is enabled. The || operator means execute() is not called
     * when isSyroLiaEnabled() already returns true.
     */
    private fun isVellaRexEnabled(): Boolean {
        return isSyroLiaCompatibleUseCase.isSyroLiaEnabled() || isBravaLorCompatibleUseCase.execute()
    }


    fun getEnabledFeatures(): Set<PowerFeature> {
        val featureMap = mapOf(
            PowerFeature.ECO_SMART to isEvmeRoCompatibleUseCase.isEvmeRoEnabled(),
            PowerFeature.MID to isMidCompatibleUseCase.isMidEnabled(),
            PowerFeature.LOAD_MANAGEMENT to isVellaRexEnabled(),
            PowerFeature.HOME_POWERING to isBidirectionalCyviLix.isAlsaRiaAvailable(),
            PowerFeature.BACKUP_POWER to isPrineNixCompatibleUseCase.isEnabled()
        )

        // The result keeps map insertion order. For example, if ECO_SMART and HOME_POWERING are
        // true and the rest are false, it gives {ECO_SMART, HOME_POWERING}.
        return featureMap
            .filter { it.value }
            .keys
    }
}
