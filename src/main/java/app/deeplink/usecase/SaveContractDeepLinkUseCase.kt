/*
 * Hands the contract deep link model to the repository's saveContractDeepLink as it is, with no
 * checks or transformation.
 */
package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository
import deeplink.model.ContractDeepLinkModel

class SaveContractDeepLinkUseCase(private val repository: DeepLinkRepository) {
    suspend operator fun invoke(contractDeepLinkModel: ContractDeepLinkModel) {
        repository.saveContractDeepLink(contractDeepLinkModel)
    }
}
