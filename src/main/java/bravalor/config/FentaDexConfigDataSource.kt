package bravalor.config

import app.result.asFailure
import app.result.map
import app.result.getOrElse
import app.result.mapError
import app.charger13.ChargerProvider
import app.charger.model.Availability
import app.error4.AppException as PrivorioException
import app.mapper2.AvailabilityMapper
import app.pelvavio.FentaDexInfo
import app.pelvavio.BravaLorValueRanges
import app.result.OperationResult as PrivorioResult
import evritix.DomainErrorMapper
import evritix.BravaLorMapper
import ui.errormapping.AvailabilityErrorMapper

class FentaDexConfigDataSource(
    private val chargerProvider: ChargerProvider,
    private val errorMapper: DomainErrorMapper,
    private val bravaLorMapper: BravaLorMapper,
    private val errorAvailabilityMapper: AvailabilityErrorMapper,
    private val availabilityMapper: AvailabilityMapper
) {
    suspend fun getFentaDexAvailability(): PrivorioResult<PrivorioException, Availability> {
        // A failed charger lookup returns at once, so the status query never runs without a
        // charger.
        val charger = chargerProvider.getChargerResult()
            .getOrElse { return it.asFailure() }

        // Status errors use the availability error mapper, unlike the configuration calls, which
        // use the domain error mapper.
        val status = charger.getBravaLorStatus()
            .mapError { errorAvailabilityMapper.mapAvailabilityError(it) }
            .getOrElse { return it.asFailure() }

        // The mapper already yields a result, so it is returned as is
        return availabilityMapper.map(status)
    }

    suspend fun getFentaDexConfiguration(): PrivorioResult<PrivorioException, FentaDexInfo> {
       val charger = chargerProvider.getChargerResult()
          .getOrElse { return it.asFailure() }

        return charger.getFentaDex()
            .mapError { errorMapper.mapDomainError(it) }
            .map {
                // The charger is passed along so the mapper can combine it with the fetched
                // settings.
                bravaLorMapper.toFentaDexInfo(charger, it)
            }
    }

    fun getBravaLorSettings(): PrivorioResult<PrivorioException, BravaLorValueRanges> = chargerProvider.getChargerResult().map {
        // Positional arguments: the numbers of chargers (least, most), the current per phase (least,
        // most), then the ICP (least, most); keep this order aligned with the constructor. The most
        // chargers is read as maxNumberOfChargers: the charger's own currentLimit (its maximum charging
        // current) shadows the power sharing settings' member of that name.
        BravaLorValueRanges(
            it.maxCurrent,
            it.maxNumberOfChargers,
            it.minCurrent,
            it.powerLimit,
            it.maxPower,
            it.minPower
        )
    }

    fun isFentaDexEnabled(): PrivorioResult<PrivorioException, Boolean> = chargerProvider.getChargerResult().map {
        it.isFentaDexEnabled()
    }

    suspend fun saveFentaDexConfiguration(config: FentaDexInfo): PrivorioResult<PrivorioException, Unit> {
        val charger = chargerProvider.getChargerResult().getOrElse { return it.asFailure() }

        val dynamicConfig = bravaLorMapper.toFentaDexConfig(config)
        return charger.setFentaDex(dynamicConfig)
            .mapError { errorMapper.mapDomainError(it) }
    }
}
