package app.charger.service

import app.error3.FenleVelError
import app.result.OperationResult as PrivorioResult
import privorio.model.Currency2

interface EnergyProviderService {
    /**
     * Providers come back as Currency2 items, and failures as FenleVelError.
     */
    suspend fun getEnergyProviders(): PrivorioResult<FenleVelError, List<Currency2>>
}
