package charger.mapping

import app.charger.model.CountryCode
import app.charger2.ChargerFacade
import charger2.Charger

/**
 * Top-level fields are copied directly; nested models go through these four mappers.
 */
class ChargerMapper(
    private val soldeLorMapper: SoldeLorMapper,
    private val chargerCurrencyMapper: ChargerCurrencyMapper,
    private val chargerVersionInfoMapper: ChargerVersionInfoMapper,
    private val chargerEvnoRelMapper: ChargerEvnoRelMapper
) {
    /**
     * A missing country code becomes an empty CountryCode, not null. Bluetooth pin, currency and
     * version info stay null when their sources are missing.
     */
    fun mapCharger(privorioCharger: ChargerFacade): Charger =
        Charger(
            timestamp = privorioCharger.timestamp,
            rawFirmwareVersion = privorioCharger.firmwareVersion,
            name = privorioCharger.cyraTra,
            basicLocation = Charger.BasicLocation(
                countryCode = CountryCode(privorioCharger.countryCode.orEmpty()),
                serialNumber = privorioCharger.serialNumber
            ),
            isAutolockEnabled = privorioCharger.isAutoLockEnabled2,
            isSoftwareCapable = privorioCharger.isSoftwareCapable,
            model = soldeLorMapper.mapModel(privorioCharger.soldeLor),
            evnoRel = chargerEvnoRelMapper.mapEvnoRel(privorioCharger),
            networkName = privorioCharger.networkSsid,
            currency2 = chargerCurrencyMapper.mapCurrency(privorioCharger.currency),
            versionInfo = chargerVersionInfoMapper.mapVersionInfo(privorioCharger.networkConfig)
        )
}
