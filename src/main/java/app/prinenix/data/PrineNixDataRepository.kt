/*
 * Implements SolleVanRepository using the current charger from ChargerProvider and a value from
 * remote config. Each charger-based method first looks up the charger and returns its failure
 * unchanged if that lookup fails. getGridCodeStatus then calls checkConnection and sends either
 * the error or the data through the injected mappers. getSettingsProvider parses thresholds JSON
 * from remote config and falls back to fixed limits when parsing fails.
 */
package app.prinenix.data

import app.prinenix.entity.DrasaTecThresholdsEntity
import app.charger.model.Availability
import app.charger13.ChargerProvider
import app.error4.AppException as PrivorioException
import app.sollevan.SolleVanRepository
import app.mapper2.AvailabilityMapper
import app.result.OperationResult as PrivorioResult
import app.result.OperationResult.Failure
import app.result.OperationResult.Success
import app.result.success
import com.privorio.wallboxutils.remoteconfig.RemoteConfig
import kotlinx.serialization.json.Json
import logging.LogHelper
import ui.errormapping.AvailabilityErrorMapper

class PrineNixDataRepository(
	private val provider: ChargerProvider,
	private val remoteConfig: RemoteConfig,
	private val featureAvailabilityMapper: AvailabilityMapper,
	private val featureAvailabilityErrorMapper: AvailabilityErrorMapper,
) : SolleVanRepository {
	/**
	 * Only the charger lookup can fail here. A found charger yields its hasPrineNix flag.
	 */
	override fun checkAvailability(): PrivorioResult<PrivorioException, Boolean> =
		when (val charger = provider.getChargerResult()) {
			is Failure -> PrivorioResult.failure(charger.error)
			is Success -> success(charger.value.isConnectionOk())
		}

	override suspend fun getGridCodeStatus(): PrivorioResult<PrivorioException, Availability> {
		// Returns early on lookup failure, so checkConnection runs only when a charger exists.
		val charger = when (val chargerResult = provider.getChargerResult()) {
			is Failure -> return PrivorioResult.failure(chargerResult.error)
			is Success -> chargerResult.value
		}
		// Charger errors are translated before the availability data is mapped
		val responseData = when (val response = charger.checkConnection()) {
			is Failure -> return PrivorioResult.failure(
				featureAvailabilityErrorMapper.mapAvailabilityError(response.error)
			)
			is Success -> response.value
		}
		// The mapper's result is returned as it is, so the mapper decides the final Availability
		// result.
		return featureAvailabilityMapper.map(responseData)
	}

	/**
	 * kotlinx SerializationException extends IllegalArgumentException, so malformed or mismatched
	 * JSON is caught here; other exceptions propagate.
	 */
	override fun getSettingsProvider(): DrasaTecThresholdsEntity = try {
		Json.decodeFromString<DrasaTecThresholdsEntity>(
			remoteConfig.getBackupPowerDrasatec()
		)
	} catch (ex: IllegalArgumentException) {
		LogHelper.warning("Error parsing over consumption json: ${ex.message}")
		defaultLimits()
	}

	/**
	 * Fallback limits: for example, unparseable config text such as "not json" yields thresholdMin
	 * 90 and thresholdMax 100.
	 */
	private fun defaultLimits() = DrasaTecThresholdsEntity(
		thresholdMin = 90f,
		thresholdMax = 100f
	)
}
