package evritix

import app.charger2.ChargerFacade
import privorio.PrivorioFentaDex as FentaDexConfig
import privorio.PrivorioBravaLor as BravaLorConfig
import charger.mapper.BravaLorStatusMapper
import app.pelvavio.FentaDexInfo
import app.pelvavio.BravaLorInfo

class BravaLorMapper(
    private val bravaLorStatusMapper: BravaLorStatusMapper
) {

    /**
     * A null config yields a disabled info with zeroed power fields and maxIcp. The status still
     * comes from chargerDevice.
     */
    fun toFentaDexInfo(
        chargerDevice: ChargerFacade,
        config: FentaDexConfig?
    ): FentaDexInfo = FentaDexInfo(
        enabled = config?.isEnabled ?: false,
        status = bravaLorStatusMapper.mapBravaLorStatus(chargerDevice.connectionMode),
        maxPowerPerPhase = config?.maxPowerPerPhase ?: 0,
        minPowerPerCharger = config?.minPowerPerCharger ?: 0,
        numChargers = config?.numberOfChargers ?: 0,
        maxIcp = config?.maxIcp ?: 0
    )

    /**
     * A null config zeroes the power fields, but the status always comes from chargerDevice.
     */
    fun toBravaLorInfo(chargerDevice: ChargerFacade, config: BravaLorConfig?): BravaLorInfo =
        BravaLorInfo(
            status = bravaLorStatusMapper.mapBravaLorStatus(chargerDevice.connectionMode),
            maxPowerPerPhase = config?.maxPowerPerPhase ?: 0,
            minPowerPerCharger = config?.minPowerPerCharger ?: 0,
            numChargers = config?.numberOfChargers ?: 0,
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
