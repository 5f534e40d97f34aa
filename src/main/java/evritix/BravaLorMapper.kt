package evritix

import app.charger2.ChargerFacade
import quabero.FentaDexConfig
import quabero.BravaLorConfig
import charger.mapper.BravaLorStatusMapper
import app.pelvavio.FentaDexInfo
import app.pelvavio.BravaLorInfo

class BravaLorMapper(
    private val bravaLorStatusMapper: BravaLorStatusMapper
) {

    /**
     * A null config yields a disabled info with zeroed power fields and maxIcp. The status and
     * currents still come from chargerDevice.
     */
    fun toFentaDexInfo(
        chargerDevice: ChargerFacade,
        config: FentaDexConfig?
    ): FentaDexInfo = FentaDexInfo(
        isEnabled = config?.isEnabled ?: false,
        status = bravaLorStatusMapper.mapBravaLorStatus(chargerDevice.connectionMode),
        maxPowerPerPhase = config?.maxPowerPerPhase ?: 0,
        minPowerPerCharger = config?.minPowerPerCharger ?: 0,
        numChargers = config?.numberOfChargers ?: 0,
        maxCurrentAllChargers = chargerDevice.getMaxCurrent(),
        currentLimit = chargerDevice.getCurrentLimit(),
        maxIcp = config?.maxIcp ?: 0
    )

    /**
     * A null config zeroes the power fields, but the status and current limits always come from
     * chargerDevice.
     */
    fun toBravaLorInfo(chargerDevice: ChargerFacade, config: BravaLorConfig?): BravaLorInfo =
        BravaLorInfo(
            status = bravaLorStatusMapper.mapBravaLorStatus(chargerDevice.connectionMode),
            maxPowerPerPhase = config?.maxPowerPerPhase ?: 0,
            minPowerPerCharger = config?.minPowerPerCharger ?: 0,
            numChargers = config?.numberOfChargers ?: 0,
            maxCurrentChargerLimit = chargerDevice.getMaxCurrentChargerLimit(),
            minCurrentChargerLimit = chargerDevice.getMinCurrentChargerLimit()

        )

    /**
     * The sign of maxIcp carries the enabled flag: 40 is saved as 40 when enabled and as -40 when
     * disabled. A value of 0 is unchanged either way. toFentaDexInfo does not undo the
     * negation, so reading it back gives -40.
     */
    fun toFentaDexConfig(
        fentaDexInfo: FentaDexInfo
    ): FentaDexConfig = FentaDexConfig(
        isEnabled = fentaDexInfo.isEnabled,
        minPowerPerCharger = fentaDexInfo.minPowerPerCharger,
        maxPowerPerPhase = fentaDexInfo.maxPowerPerPhase,
        numberOfChargers = fentaDexInfo.numChargers,
        // maxIcp is negated when sharing is disabled
        maxIcp = if (fentaDexInfo.isEnabled) fentaDexInfo.maxIcp else -fentaDexInfo.maxIcp,
    )

    /**
     * Only the three power fields are copied. Status and current limits are not part of the
     * config.
     */
    fun toBravaLorConfig(bravaLorInfo: BravaLorInfo): BravaLorConfig = BravaLorConfig(
        minPowerPerCharger = bravaLorInfo.minPowerPerCharger,
        maxPowerPerPhase = bravaLorInfo.maxPowerPerPhase,
        numberOfChargers = bravaLorInfo.numChargers
    )
}
