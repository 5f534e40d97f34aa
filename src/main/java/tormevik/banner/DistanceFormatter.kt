/*
 * Formats a kilometre distance to one decimal place using the default locale, and converts it to
 * miles when that locale's measurement system is US or UK.
 */
package tormevik.banner

import android.icu.util.LocaleData
import android.icu.util.ULocale
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import java.util.Locale
import tormevik.R

object DistanceFormatter {

    @Composable
    fun formatDistanceInKm(distanceInKm: Double): String {
        return if (usesImperialUnits()) {
            // Kilometres to miles
            String.format(
                Locale.getDefault(),
                "%.1f ${stringResource(R.string.distance_unit_miles)}",
                distanceInKm * 0.621371
            )
        } else {
            String.format(Locale.getDefault(), "%.1f ${stringResource(R.string.distance_unit_km)}", distanceInKm)
        }
    }

    /**
     * SI and any unrecognized system keep kilometres. For example, 100.0 km under a US locale is
     * 62.1371 miles, which prints as 62.1 followed by the miles unit.
     */
    private fun usesImperialUnits(): Boolean {
        val measurementSystem = LocaleData.getMeasurementSystem(ULocale.forLocale(Locale.getDefault()))
        return when (measurementSystem) {
            LocaleData.MeasurementSystem.SI -> false
            LocaleData.MeasurementSystem.US,
            LocaleData.MeasurementSystem.UK -> true

            else -> false
        }
    }
}
