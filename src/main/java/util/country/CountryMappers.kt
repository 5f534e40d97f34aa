/*
 * Converts between Locale, the backend Country and CountryState models, and the app's Country
 * types. A shared map from three-letter ISO country codes to Locales recovers two-letter codes and
 * localized names. The map is built lazily on the first lookup by any mapper and is reused after
 * that.
 */
package util.country

import app.charger.model.CountryCode
import app.charger.model.Language
import app.util5.currentIso3Language
import app.country2.Country
import app.country2.CountryState as PhoneCountry
import java.util.Locale

/**
 * Cached map for ISO3 → Locale lookups.
 */
private val countryLookup: Lazy<HashMap<String, Locale>> = lazy { buildIsoCountryMap() }

/**
 * Keys one country-only Locale per two-letter code by its three-letter code, so "DE" is stored
 * under "DEU".
 */
private fun buildIsoCountryMap(): HashMap<String, Locale> {
    val countries = Locale.getISOCountries()
    val map = HashMap<String, Locale>(countries.size)

    for (code in countries) {
        val locale = Locale("", code)
        map[locale.isO3Country] = locale
    }

    return map
}

private fun isoCountryMap(): HashMap<String, Locale> = countryLookup.value

/* -------------------------------------------------------------------------
 * Mappers
 * ---------------------------------------------------------------------- */

fun Locale.toCountry() = Country(
    privorioId = 0L,
    countryIso3Code = isO3Country?.let(::CountryCode),
    countryIso2Code = isoCountryMap()[isO3Country]?.country?.let(::Language),
    localizedName = displayCountry
)

/**
 * A null or unknown countryCode gives no Locale, so iso2 is null and the name falls back to
 * description, then to an empty string.
 */
fun privorio.model.Country.toLocalizedCountry(): Country {
    val locale = isoCountryMap()[countryCode]
    val iso2 = locale?.country

    return Country(
        privorioId = id,
        countryIso3Code = countryCode?.let(::CountryCode),
        countryIso2Code = iso2?.let(::Language),
        localizedName = iso2?.let { code ->
            Locale(currentIso3Language(), code).displayCountry
        } ?: (description ?: "")
    )
}

/**
 * Returns null when the receiver is not a known three-letter code.
 */
fun String.getCountryDisplayName(): String? {
    val locale = isoCountryMap()[this]
    return locale?.country?.let { iso2 ->
        Locale(currentIso3Language(), iso2).displayCountry
    }
}

/**
 * Receiver is an ISO2 code. isO3Country throws MissingResourceException when no three-letter code
 * exists.
 */
fun String.toIso3Code(): String =
    Locale("", this).isO3Country

fun privorio.model.CountryState.toPhoneCountry() = PhoneCountry(
    iso2 = Language(iso2),
    name = name
)

fun Country.toCountryDto() = privorio.model.Country(
    id = privorioId,
    countryCode = countryIso3Code?.value,
    description = localizedName,
    iso2 = countryIso2Code?.code
)
