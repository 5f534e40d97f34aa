package app.deeplink.usecase

import app.deeplink2.DeepLinkRepository

/**
 * Caso de uso para eliminar datos relacionados con el deep link de recuperación de contraseña.
 * Este caso de uso proporciona una abstracción para eliminar información relacionada con
 * la operación de "olvidé mi contraseña".
 *
 * @property repository Repositorio de deep links
 */
class DeleteForgotPasswordDeepLinkUseCase(private val repository: DeepLinkRepository) {

    /**
     * Elimina datos relacionados con el deep link de recuperación de contraseña.
     * Método de ejecución principal que delega la operación de eliminación al repositorio.
     */
    suspend fun execute() {
        // Returns nothing; callers get no signal about what was removed. Any failure in the
        // repository call propagates to the caller.
        return repository.clearForgotPasswordDeepLink()
    }
}
