package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

/**
 * UseCase para eliminar el deep link de confirmación de cuenta
 *
 * @property repository Repositorio de deep links
 */
class DeleteConfirmAccountDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Elimina el deep link pendiente de confirmación de cuenta.
     */
    suspend fun execute() {
        // Suspends until the repository finishes, so callers should read the pending link before
        // calling this.
        return repository.clearUserDeepLink()
    }
}
