package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

/**
 * UseCase para eliminar el deep link de invitación de usuario activado
 *
 * @property repository Repositorio de deep links
 */
class DeleteActivatedUserInvitedDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Elimina el deep link de usuario activado almacenado.
     */
    suspend fun execute() {
        // Suspends until the repository finishes clearing, so callers should read the link before
        // calling this.
        return repository.clearLastDeepLink()
    }
}
