package app.charger.service

import app.result.OperationResult as PrivorioResult
import privorio.model.Contract
import privorio.model.PrivorioStatusContract

/**
 * Callback-style contract. getContract and getContractDetails both take a contract id and return
 * Contract. getChargerPricing instead takes a charger id and returns PrivorioStatusContract.
 */
interface ChargerContractService {
    
    /**
     * Gets all contracts
     */
    fun getContracts(onResult: (PrivorioResult<app.error.ApiError, List<Contract>>) -> Unit)
    
    /**
     * Gets a specific contract by ID
     * @param contractId The unique identifier of the contract
     */
    fun getContract(contractId: Long, onResult: (PrivorioResult<app.error.ApiError, Contract>) -> Unit)
    
    /**
     * Gets detailed information about a specific contract
     * @param contractId The unique identifier of the contract
     */
    fun getContractDetails(contractId: Long, onResult: (PrivorioResult<app.error.ApiError, Contract>) -> Unit)
    
    /**
     * Gets contract information for a specific charger
     * @param chargerId The unique identifier of the charger
     */
    fun getChargerPricing(chargerId: Long, onResult: (PrivorioResult<app.error.ApiError, PrivorioStatusContract>) -> Unit)
}
