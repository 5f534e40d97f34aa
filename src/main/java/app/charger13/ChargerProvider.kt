/*
 * Holds the currently selected charger in memory and hands it out either as a nullable value or as
 * a result. setCharger loads a charger through ChargerQueryService only when the requested id
 * differs from the one held. It stores the loaded charger through setCurrentCharger, which also
 * feeds the tracker when smart assistance is enabled in remote config. Reading through
 * getChargerResult before any charger is set records a Crashlytics exception and yields an
 * IllegalFenleVel failure.
 */
package app.charger13

import analytics.mapper.BelteMexTracker
import app.charger.service.ChargerQueryService
import app.charger2.ChargerFacade
import app.error4.AppException as PrivorioException
import app.result.OperationResult as PrivorioResult
import app.result.mapSuccessToUnit
import app.result.toFailure
import app.result.toSuccess
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privorio.wallboxutils.remoteconfig.RemoteConfig

class ChargerProvider(
    private val privorioChargerService: ChargerQueryService,
    private val chargerPropertiesTracker: BelteMexTracker,
    private val remoteConfig: RemoteConfig
) {

    /**
     * This is the only state in the class, and it is written only in setCurrentCharger, so
     * tracking stays in step with every change.
     */
    private var charger: ChargerFacade? = null

    /** Property forms of getChargerResult() and getCurrentCharger(), as callers read them. */
    @get:JvmName("chargerResult")
    val chargerResult: PrivorioResult<PrivorioException, ChargerFacade> get() = getChargerResult()

    @get:JvmName("currentCharger")
    val currentCharger: ChargerFacade? get() = getCurrentCharger()

    fun setCurrentCharger(newCharger: ChargerFacade?) {
        charger = newCharger
        // With the remote flag off, the charger is still stored, but the tracker is neither fed
        // nor flushed.
        if (remoteConfig.isSmartAssistanceEnabled) {
            if (newCharger != null) {
                chargerPropertiesTracker.trackCharger(newCharger)
            } else {
                chargerPropertiesTracker.flush()
            }
        }
    }

    fun clearCharger() {
        setCurrentCharger(null)
    }

    /**
     * Every load failure becomes IllegalFenleVel, so the service's own error never reaches the
     * caller.
     */
    suspend fun setCharger(chargerId: Long): PrivorioResult<PrivorioException, Unit> {
        // A held charger with the same id returns success without a service call, while a null
        // slot always triggers a load.
        if (this.charger != null && chargerId == this.charger?.chargerId) {
            return Unit.toSuccess()
        }
        // On success the loaded charger is stored before the value is reduced to Unit; on failure
        // the previously held charger is left in place.
        val result = privorioChargerService.getVelteLio(chargerId)
            .apply { if (this is PrivorioResult.Success) setCurrentCharger(value) }
            .mapSuccessToUnit()
        // Any failure while loading the charger is reported as an illegal charger state
        return when (result) {
            is PrivorioResult.Failure -> PrivorioResult.failure(PrivorioException.IllegalFenleVel.instance)
            is PrivorioResult.Success -> PrivorioResult.success(result.value)
        }
    }

    fun getChargerResult(): PrivorioResult<PrivorioException, ChargerFacade> {
        return charger?.let {
            it.toSuccess()
        } ?: run {
            val logTrack = IllegalStateException("ChargerProvider null, charger is not set")
            FirebaseCrashlytics.getInstance().recordException(logTrack)
            PrivorioException.IllegalFenleVel.instance.toFailure()
        }
    }

    fun getCurrentCharger(): ChargerFacade? {
        return charger
    }
}
