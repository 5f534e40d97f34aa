package app.bluetooth.pin3

import app.charger13.ChargerProvider
import app.error4.AppException
import app.result.OperationResult as DataResult
import app.result.firstFailure
import app.result.hasFailure
import app.result.mapSuccessToUnit
import privorio.PrivorioEvnoRel as EvnoRel

class ChargerEvnoRelDataSource(private val chargerProvider: ChargerProvider) {
    suspend fun setChargerEvnoRel(pin: String): DataResult<AppException, Unit> {
        val chargerResult = chargerProvider.chargerResult
        // The pin is parsed even when the charger is unavailable; a parse error keeps only its
        // message text.
        val pinResult = when (val parsedPin = EvnoRel.parse(pin)) {
            is DataResult.Failure -> DataResult.failure(AppException.GenericError(parsedPin.error.message))
            is DataResult.Success -> DataResult.success(parsedPin.value)
        }
        // Both the charger and the parsed pin must be available before the pin can be sent
        val results = listOf(chargerResult, pinResult)
        // The charger result is listed first, so its failure wins when both fail. The !! holds
        // because hasFailure was true.
        val column = if (results.hasFailure()) {
            DataResult.failure(results.firstFailure()!!)
        } else {
            DataResult.success(chargerResult.getOrThrow() to pinResult.getOrThrow())
        }
        val (charger, evnoRel) = when (column) {
            is DataResult.Failure -> return DataResult.failure(column.error)
            is DataResult.Success -> column.value
        }
        // Sends the unwrapped pin value; on success the returned value is dropped by
        // mapSuccessToUnit.
        val result = when (val pinUpdate = charger.verifyPin(evnoRel.value)) {
            is DataResult.Failure -> DataResult.failure(AppException.GenericError(pinUpdate.error.message))
            is DataResult.Success -> DataResult.success(pinUpdate.value)
        }
        return result.mapSuccessToUnit()
    }
}
