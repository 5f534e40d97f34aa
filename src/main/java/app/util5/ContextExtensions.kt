/*
 * Small Context helpers for system services, network checks, opening a URL and looking up string
 * resources by country.
 */
package app.util5

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.Uri

fun Context.getConnectivityManager() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

/**
 * Builds a name such as "terms" plus "_de" for code "DE"; a null code or an unknown resource (id
 * 0) gives resDefault.
 */
fun Context.getCountrySpecificResId(countryCode: String?, resourceName: String, resDefault: Int): Int {
    countryCode ?: return resDefault
    val resId =
        resources.getIdentifier(resourceName + "_" + countryCode.lowercase(LocaleUtils.getLocaleDefault()), "string", packageName)
    return if (resId != 0) resId else resDefault
}

fun Context.isLocationEnabled() = (getSystemService(Context.LOCATION_SERVICE) as LocationManager).isLocationEnabled

/**
 * Delegates to hasValidInternet on the connectivity service.
 */
fun Context.hasValidNetwork() = getConnectivityManager().hasValidInternet()

fun Context.openUrl(url: String) {
    startActivity(
        Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url)
        )
    )
}
