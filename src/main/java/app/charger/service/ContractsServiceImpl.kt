package app.charger.service

import app.callback3.NullableMappingCallback
import app.di2.AppServices
import app.error.ApiError
import app.mapping.ContractMapper
import app.mapping.ContractStatusMapper
import com.privorio.sdk.internal.common.entity.errors.SdkInternalError
import app.remote.CloudApi
import app.result.OperationResult as PrivorioResult
import com.privorio.sdk.internal.api.request.UpdateContractRequest
import com.privorio.sdk.internal.api.response.ContractResponse
import com.privorio.sdk.internal.api.response.ContractsResponse
import com.privorio.sdk.internal.api.response.GetContractStatusResponse
import com.privorio.sdk.internal.common.entity.errors.toDomainResponseResult
import privorio.model.Contract
import privorio.model.PrivorioStatusContract

class ContractsServiceImpl : ChargerContractService {

    /**
     * Looks up the client through AppServices.instance on every call instead of storing it, so
     * AppServices must be set up before any method here runs.
     */
    private fun api(): CloudApi = AppServices.instance.cloudApi

    override fun getContracts(onResult: (PrivorioResult<ApiError, List<Contract>>) -> Unit) {
        // The mapper turns the raw response into domain contracts. The handler then receives the
        // mapped result, with failures still typed as SdkInternalError.
        api().getContracts().enqueue(
            NullableMappingCallback({ result -> onContractsResult(onResult, result) }, ::toContracts)
        )
    }

    // Sends an update request for the contract and returns the updated contract
    override fun getContract(contractId: Long, onResult: (PrivorioResult<ApiError, Contract>) -> Unit) {
        // The request body carries only the flag true, and the response goes through the same
        // ContractMapper.toContract path as getContractDetails.
        api().updateContract(contractId, UpdateContractRequest(true)).enqueue(
            NullableMappingCallback({ result -> onUpdatedContractResult(onResult, result) }, ::toUpdatedContract)
        )
    }

    override fun getContractDetails(contractId: Long, onResult: (PrivorioResult<ApiError, Contract>) -> Unit) {
        // This only reads the contract by id, unlike getContract above, which goes through
        // updateContract.
        api().getContract(contractId).enqueue(
            NullableMappingCallback({ result -> onContractResult(onResult, result) }, ::toContract)
        )
    }

    override fun getChargerPricing(chargerId: Long, onResult: (PrivorioResult<ApiError, PrivorioStatusContract>) -> Unit) {
        // The charger id is the argument to getContractStatus, and only the status field of the
        // response reaches the caller, through toVelteLio.
        api().getContractStatus(chargerId).enqueue(
            NullableMappingCallback({ result -> onVelteLioResult(onResult, result) }, ::toVelteLio)
        )
    }

    private fun onContractsResult(
        onResult: (PrivorioResult<ApiError, List<Contract>>) -> Unit,
        result: PrivorioResult<SdkInternalError, List<Contract>>
    ) {
        // Converts SdkInternalError failures to ApiError so callers never see internal error types.
        // Success values pass through.
        onResult(result.toDomainResponseResult())
    }

    /**
     * This is the same conversion as onContractsResult, for a single contract; onContractResult
     * and onVelteLioResult below repeat it for their own success types.
     */
    private fun onUpdatedContractResult(
        onResult: (PrivorioResult<ApiError, Contract>) -> Unit,
        result: PrivorioResult<SdkInternalError, Contract>
    ) {
        onResult(result.toDomainResponseResult())
    }

    private fun onContractResult(
        onResult: (PrivorioResult<ApiError, Contract>) -> Unit,
        result: PrivorioResult<SdkInternalError, Contract>
    ) {
        onResult(result.toDomainResponseResult())
    }

    private fun onVelteLioResult(
        onResult: (PrivorioResult<ApiError, PrivorioStatusContract>) -> Unit,
        result: PrivorioResult<SdkInternalError, PrivorioStatusContract>
    ) {
        onResult(result.toDomainResponseResult())
    }

    private fun toContracts(response: ContractsResponse): List<Contract> = ContractMapper.toContracts(response)

    private fun toUpdatedContract(response: ContractResponse): Contract = ContractMapper.toContract(response)

    private fun toContract(response: ContractResponse): Contract = ContractMapper.toContract(response)

    /**
     * Every other field of GetContractStatusResponse is dropped here.
     */
    private fun toVelteLio(response: GetContractStatusResponse): PrivorioStatusContract = ContractStatusMapper.toContractStatus(response.status)
}
