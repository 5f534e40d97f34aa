package domain.charger.config.usecase

import domain.charger.config.ChargingConfigRepository

// The get, update and observe use cases over one ChargingConfigRepository; nothing calls them yet.
class GetChargingConfigUseCase(private val repository: ChargingConfigRepository)

class UpdateChargingConfigUseCase(private val repository: ChargingConfigRepository)

class ObserveChargingConfigUseCase(private val repository: ChargingConfigRepository)
