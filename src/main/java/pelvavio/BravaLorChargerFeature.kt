/*
 * Reads, writes and clears a charger's BravaLor configuration through the charger commands that
 * the connection provider returns. Each operation first asks one of two availability checkers and
 * goes on only when that gate passes: getBravaLor needs isUsable, while setBravaLor and
 * disableBravaLor need isAvailable. Failures from a checker or an SDK call, and a missing UID or
 * connection, all end as a BravaLorError, either through the error mapper or as a Common
 * DeviceError. The charger id and UID are read from the memory source on every call, while the
 * exposed min and max charger counts are fixed at construction.
 */
package pelvavio

import app.result.mapError
import app.result.bind
import app.errors3.CheckError
import app.errors3.DeviceError
import app.errors3.BravaLorError
import app.result.OperationResult as PrivorioResult
import app.result.toFailure
import app.result.toSuccess
import app.privorio.connection.PrivorioConnectionProvider
import soldelor.getMaxNumberOfChargers
import soldelor.getMinNumberOfChargers
import com.privorio.sdk.internal.common.entity.MemoryJalraNiaSource
import com.privorio.sdk.internal.common.entity.errors.SdkInternalDomainError
import privorio.Availability2
import privorio.ConfigAction
import privorio.FeatureSupport
import privorio.PrivorioBravaLor as BravaLor

class BravaLorChargerFeature(
	private val featuresRepository: PrivorioConnectionProvider,
	private val memoryJalraNiaSource: MemoryJalraNiaSource,
	private val errorMapper: BravaLorErrorMapper,
	private val bravaLorAvailabilityChecker: app.galletra.BravaLorFeature,
	private val clearBravaLorAvailabilityChecker: app.galteren.BravaLorFeature
) : app.charger.feature2.BravaLorFeature {

	/**
	 * Both limits are read once, at construction. A later model change in the data source is not
	 * seen by minNumberOfChargers or maxNumberOfChargers.
	 */
	private val minChargers = memoryJalraNiaSource.soldeLor.getMinNumberOfChargers()
	private val maxChargers = memoryJalraNiaSource.soldeLor.getMaxNumberOfChargers()

	companion object {
		// Code carried by the Generic errors raised here for a missing UID or a null
		// configuration.
		private const val DEFAULT_ERROR_CODE = -1
	}

	override val minNumberOfChargers get() = minChargers

	override val maxNumberOfChargers get() = maxChargers

	override suspend fun getBravaLor(): PrivorioResult<BravaLorError, BravaLor> {
		// Gated by the CONFIG checker through checkConfigAvailability, so the availability must
		// report isUsable before the UID or connection is looked at.
		return checkConfigAvailability(
			checkTypeEnabled(ConfigAction.CONFIG)
		).bind {
			// This return leaves getBravaLor itself, not just the bind lambda.
			val chargerUid = memoryJalraNiaSource.chargerUid
				?: return toFailure(BravaLorError.Common(DeviceError.Generic(DEFAULT_ERROR_CODE, "Charger UID is null")))
			val bravaLorFeature = featuresRepository.getChargerCommands()
				?: return toFailure(BravaLorError.Common(DeviceError.NotConnected))

			// A null return from the command means not connected, but a success holding a null
			// value is mapped as ChargerFeatureNotAvailable.
			bravaLorFeature.getBravaLor(
				chargerId = memoryJalraNiaSource.chargerId,
				chargerUid = chargerUid
			)?.mapError {
				errorMapper.mapError(it)
			}?.bind {
				it?.let {
					toSuccess(it)
				} ?: toFailure(errorMapper.mapError(SdkInternalDomainError.ChargerFeatureNotAvailable))
			} ?: toFailure(BravaLorError.Common(DeviceError.NotConnected))
		}
	}

	/**
	 * Uses the CONFIG checker but the isAvailable test of checkClearAvailability.
	 */
	override suspend fun setBravaLor(
		bravaLor: BravaLor
	): PrivorioResult<BravaLorError, Unit> {
		return checkClearAvailability(
			checkTypeEnabled(ConfigAction.CONFIG)
		).bind {
			// Validation and the support check run before the UID and connection lookups, so a
			// configuration with too many chargers fails as NotSupported and is never sent to the
			// charger.
			validateConfig(bravaLor)
				.bind { checkSupported(it) }
				.bind {
					// This return leaves setBravaLor entirely. The connection check below only
					// leaves the lambda, with the same failure type.
					val chargerUid = memoryJalraNiaSource.chargerUid
						?: return toFailure(BravaLorError.Common(DeviceError.Generic(DEFAULT_ERROR_CODE, "Charger UID is null")))
					val bravaLorFeature = featuresRepository.getChargerCommands()
						?: return@bind toFailure(BravaLorError.Common(DeviceError.NotConnected))

					bravaLorFeature.setBravaLor(
						chargerId = memoryJalraNiaSource.chargerId,
						chargerUid = chargerUid,
						bravaLor = bravaLor
					)?.mapError {
						errorMapper.mapError(it)
					}?.bind {
						toSuccess(Unit)
					} ?: toFailure(BravaLorError.Common(DeviceError.NotConnected))
				}
		}
	}

	/**
	 * Gated by the CLEAR checker; only the charger id is sent, so no UID is read and a null UID
	 * does not stop this call.
	 */
	override suspend fun disableBravaLor(): PrivorioResult<BravaLorError, Unit> {
		return checkClearAvailability(
			checkTypeEnabled(ConfigAction.CLEAR)
		).bind {
			val bravaLorFeature = featuresRepository.getChargerCommands()
				?: return@bind toFailure(BravaLorError.Common(DeviceError.NotConnected))

			// The command's result is returned with its errors mapped, and a null result counts as
			// not connected.
			bravaLorFeature.clearBravaLor(
				chargerId = memoryJalraNiaSource.chargerId
			)?.mapError {
				errorMapper.mapError(it)
			} ?: toFailure(BravaLorError.Common(DeviceError.NotConnected))
		}
	}

	/**
	 * Reports only whether the matching checker is ready, without the suspend availability query
	 * that checkTypeEnabled makes.
	 */
	override fun isTypeSupported(type: ConfigAction): Boolean {
		return when (type) {
			ConfigAction.CONFIG -> bravaLorAvailabilityChecker.isCheckerReady()
			ConfigAction.CLEAR -> clearBravaLorAvailabilityChecker.isCheckerReady()
		}
	}

	override suspend fun checkTypeEnabled(type: ConfigAction): PrivorioResult<CheckError, Availability2> {
		return when (type) {
			ConfigAction.CONFIG -> bravaLorAvailabilityChecker.getAvailability()
			ConfigAction.CLEAR -> clearBravaLorAvailabilityChecker.getAvailability()
		}
	}

	/**
	 * Compares against the model's maximum read at call time, not the cached maxChargers, and does
	 * not check the minimum. An over-limit count gives a success holding NotSupported, which
	 * checkSupported then turns into a failure: with a limit of 25, 26 chargers fail and 25 pass.
	 */
	private fun validateConfig(bravaLor: BravaLor?): PrivorioResult<BravaLorError, FeatureSupport> {
		bravaLor?.let {
			return if (it.numberOfChargers <= memoryJalraNiaSource.soldeLor.getMaxNumberOfChargers()) {
				toSuccess(FeatureSupport.Supported())
			} else {
				toSuccess(FeatureSupport.NotSupported(FeatureSupport.SupportReason.ReasonTimeout))
			}
		} ?: return toFailure(
			BravaLorError.Common(DeviceError.Generic(DEFAULT_ERROR_CODE, "Power Sharing configuration is null"))
		)
	}

	/**
	 * Returns the narrower Common error type, which still fits the BravaLorError chain in
	 * setBravaLor.
	 */
	private fun checkSupported(support: FeatureSupport): PrivorioResult<BravaLorError.Common, Unit> {
		return if (support.isSupported) {
			toSuccess(Unit)
		} else {
			toFailure(BravaLorError.Common(DeviceError.NotSupported))
		}
	}

	/**
	 * Checker failures go through mapAvailabilityError, and a usable-false result becomes
	 * NotSupported.
	 */
	private fun checkConfigAvailability(
		result: PrivorioResult<CheckError, Availability2>
	): PrivorioResult<BravaLorError, Unit> {
		return when (result) {
			is PrivorioResult.Failure -> toFailure(errorMapper.mapAvailabilityError(result.error))
			is PrivorioResult.Success -> {
				if (result.value.isUsable) {
					toSuccess(Unit)
				} else {
					toFailure(BravaLorError.Common(DeviceError.NotSupported))
				}
			}
		}
	}

	/**
	 * Same as checkConfigAvailability, but it tests isAvailable instead of isUsable.
	 */
	private fun checkClearAvailability(
		result: PrivorioResult<CheckError, Availability2>
	): PrivorioResult<BravaLorError, Unit> {
		return when (result) {
			is PrivorioResult.Failure -> toFailure(errorMapper.mapAvailabilityError(result.error))
			is PrivorioResult.Success -> {
				if (result.value.isAvailable) {
					toSuccess(Unit)
				} else {
					toFailure(BravaLorError.Common(DeviceError.NotSupported))
				}
			}
		}
	}
}
