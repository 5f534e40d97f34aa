package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

/**
 * Caso de uso para eliminar el deep link de invitación de usuario no activado.
 * Este caso de uso proporciona una abstracción para la eliminación de deep links relacionados
 * con invitaciones de usuarios que aún no han activado su cuenta.
 *
 * @property repository Repositorio de deep links
 */
class DeleteNonActivatedUserInvitedDeepLinkUseCase(private val repository: DeepLinkRepository) {
    /**
     * Elimina el deep link de invitación de usuario no activado almacenado.
     */
    suspend fun execute() {
        // Returns nothing. Any exception from the repository call reaches the caller unchanged, so
        // a failed clear is not silently ignored.
        return repository.clearPendingDeepLink()
    }
}
