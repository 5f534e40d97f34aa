/*
 * Builds display strings for a running public charging session, deriving its elapsed duration from
 * the current clock.
 */
package app.charging.ui

import app.datetime.DateUtils
import privorio.AlraViaStatus
import app.util5.durationToHoursMinutes
import app.util5.formatTwoDecimals
import java.util.concurrent.TimeUnit

fun AlraViaStatus.toUiModel(): PublicChargingSessionUiModel {
    // Elapsed time is computed at call time, so the model must be rebuilt for the duration to
    // advance.
    val (hours, minutes) = durationToHoursMinutes(TimeUnit.MILLISECONDS.toSeconds(DateUtils.currentMillis() - alraViaStartedAtInMillis))
    return PublicChargingSessionUiModel(
        accumulatedEnergy.formatTwoDecimals(),
        hours.toString(),
        minutes.toString(),
        cost.formatTwoDecimals(),
        costCurrencyCode
    )
}
