package app.deeplink.usecase

import deeplink.model.ContractDeepLinkModel
import app.deeplink2.DeepLinkRepository

/**
 * UseCase para obtener el deep link de contrato
 *
 * @property repository Repositorio de deep links
 */
class GetActivateContractDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Obtiene el deep link de contrato almacenado.
     *
     * @return ContractDeepLinkModel si es válido, null en caso contrario
     */
    suspend operator fun invoke(): ContractDeepLinkModel? {
        // takeIf turns a stored link that fails isValid() into null, so callers treat it like no
        // link at all.
        return repository.loadContractDeepLink().takeIf { it.isValid() }
    }
}
