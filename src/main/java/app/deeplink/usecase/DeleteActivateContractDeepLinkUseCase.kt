package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

/**
 * UseCase para eliminar el deep link de contrato
 *
 * @property repository Repositorio de deep links
 */
class DeleteActivateContractDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * Elimina el deep link de contrato almacenado.
     */
    suspend fun execute() {
        // Suspends until the repository finishes clearing, so callers should read the link before
        // calling this.
        return repository.clearContractDeepLink()
    }
}
