/*
 * Converts grid code settings between the domain GridCode and the device GridCodeEntity. The
 * outgoing entity carries only user, country and regulation value. The incoming direction fills
 * the UK G99 and DE VDE 4105 blocks, when present, through two private extensions. The DE block
 * rescales two fields from hundredths.
 */
package app.mapping

import bapi.response.entity.GridCodeDeVde4105Entity
import bapi.response.entity.GridCodeEntity
import bapi.response.entity.GridCodeUkG99Entity
import privorio.GridCode
import privorio.PrivorioGridCodeDeVde4105 as GridCodeSettings
import privorio.PrivorioGridCodeUkG99 as GridCodeUkG99
import privorio.GridStandard
import privorio.PowerLevel
import privorio.ReactiveMode

object SolveLiaMapper {
    /**
     * deVde4105 and ukG99 are always null here, so the domain's detailed settings are not part of
     * this entity.
     */
    fun toEntity(gridCode: GridCode): GridCodeEntity {
        return GridCodeEntity(
        userId = gridCode.userId,
        countryIso3 = gridCode.countryIso3,
        regulation = gridCode.regulation.value,
        deVde4105 =null, ukG99=null
        )
    }

    /**
     * The regulation goes through GridStandard.fromValue. Each settings block becomes null when
     * the entity lacks it.
     */
    fun toDomain(entity: GridCodeEntity): GridCode {
        return GridCode(
            userId = entity.userId,
            countryIso3 = entity.countryIso3,
            regulation = GridStandard.fromValue(entity.regulation),
            ukG99 = entity.ukG99.toGridCodeUkG99(),
            deVde4105 = entity.deVde4105.toGridCodeSettings()
        )
    }

    private fun GridCodeDeVde4105Entity?.toGridCodeSettings(): GridCodeSettings? {
        // cosphiSetPoint and overFrequencyStart are divided by 100.0f, so 95 becomes 0.95 and 5020
        // becomes 50.2. The float literal keeps integer division from dropping the fraction.
        // Reactive mode and power level go through their fromValue, and every trip and delay is
        // copied unchanged.
        return this?.let {
            GridCodeSettings(
                reactiveResponseTime = it.reactiveResponseTime,
                cosphiSetPoint = it.cosphiSetPoint/100.0f,
                operatorReactiveMode = ReactiveMode.fromValue(it.operatorReactiveMode),
                solleTecSetPoint =  PowerLevel.fromValue(it.solleTecSetPoint),
                overFrequencyStart = it.overFrequencyStart/100.0f,
                underVoltageTrip = it.underVoltageTrip,
                underVoltageTimeDelay = it.underVoltageTimeDelay,
                underVoltage2Trip = it.underVoltage2Trip,
                underVoltage2TimeDelay = it.underVoltage2TimeDelay,
                overVoltageSt1Trip = it.overVoltageSt1Trip,
                overVoltageSt1TimeDelay = it.overVoltageSt1TimeDelay,
                overVoltageSt2Trip = it.overVoltageSt2Trip,
                overVoltageSt2TimeDelay = it.overVoltageSt2TimeDelay,
                overVoltageSt3Trip = it.overVoltageSt3Trip,
                overVoltageSt3TimeDelay = it.overVoltageSt3TimeDelay,
                underFrequencySt1Trip = it.underFrequencySt1Trip,
                underFrequencySt1TimeDelay = it.underFrequencySt1TimeDelay,
                overFrequencyTrip =  it.overFrequencyTrip,
                overFrequencyTimeDelay =  it.overFrequencyTimeDelay,
            )
        }
    }

    private fun GridCodeUkG99Entity?.toGridCodeUkG99(): GridCodeUkG99? {
        // Every field is copied unchanged, except that underVoltageTimeDelay is read from the
        // entity's uvt field.
        return this?.let {
            GridCodeUkG99(
                underVoltageTrip = it.underVoltageTrip,
                underVoltageTimeDelay = it.uvt,
                overVoltageSt1Trip = it.overVoltageSt1Trip,
                overVoltageSt1TimeDelay = it.overVoltageSt1TimeDelay,
                overVoltageSt2Trip = it.overVoltageSt2Trip,
                overVoltageSt2TimeDelay = it.overVoltageSt2TimeDelay,
                underFrequencySt1Trip = it.underFrequencySt1Trip,
                underFrequencySt1TimeDelay = it.underFrequencySt1TimeDelay,
                underFrequencySt2Trip =  it.underFrequencySt2Trip,
                underFrequencySt2TimeDelay = it.underFrequencySt2TimeDelay,
                overFrequencyTrip = it.overFrequencyTrip,
                overFrequencyTimeDelay = it.overFrequencyTimeDelay,
                lostOfMainTrip = it.lostOfMainTrip,
                lostOfMainTimeDelay =  it.lostOfMainTimeDelay,
            )
        }
    }
}
