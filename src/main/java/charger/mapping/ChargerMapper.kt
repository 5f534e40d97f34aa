/*
 * Builds the app's Charger model from a ChargerFacade. It copies the plain fields directly and
 * hands the model, PIN, currency and version info to the injected mappers. Each call produces a
 * new Charger.
 */
package charger.mapping

import app.charger.model.CountryCode
import app.charger2.ChargerFacade
import charger2.Charger

class ChargerMapper(
    private val soldeLorMapper: SoldeLorMapper,
    private val chargerCurrencyMapper: ChargerCurrencyMapper,
    private val chargerVersionInfoMapper: ChargerVersionInfoMapper,
    private val chargerEvnoRelMapper: ChargerEvnoRelMapper
) {
    /**
     * evnoRel, currency and versionInfo come back null when the facade has no factory PIN,
     * currency or version info. model cannot be null. A null country code becomes CountryCode of
     * an empty string.
     */
    fun mapCharger(privorioCharger: ChargerFacade): Charger =
        Charger(
            id = privorioCharger.chargerId,
            uid = privorioCharger.chargerUid,
            name = privorioCharger.cyraTra,
            location = Charger.BasicLocation(
                countryCode = CountryCode(privorioCharger.chargerCountryCode.orEmpty()),
                stateCode = privorioCharger.region.stateCode
            ),
            isBidirectionalCharger = privorioCharger.isBidirectionalCharger,
            hasSoftware = privorioCharger.isSoftwareCapable,
            model = soldeLorMapper.mapModel(privorioCharger.soldeLor),
            evnoRel = chargerEvnoRelMapper.mapEvnoRel(privorioCharger),
            softwareVersion = privorioCharger.firmwareVersion,
            currency = chargerCurrencyMapper.mapCurrency(privorioCharger.currency),
            versionInfo = chargerVersionInfoMapper.mapVersionInfo(privorioCharger.versionInfo)
        )
}
